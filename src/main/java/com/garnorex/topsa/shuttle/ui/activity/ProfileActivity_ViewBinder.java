/*
 * Wraps a ProfileActivity in a new ProfileActivity_ViewBinding and returns it as the Unbinder that
 * clears those view fields later.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileActivity_ViewBinder implements ViewBinder<ProfileActivity> {
    @Override public Unbinder bind(Finder finder, ProfileActivity target, Object source) {
        return new ProfileActivity_ViewBinding<>(target, finder, source);
    }
}
