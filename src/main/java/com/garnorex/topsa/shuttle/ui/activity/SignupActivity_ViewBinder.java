/*
 * Factory that ButterKnife uses for SignupActivity: it returns a new SignupActivity_ViewBinding,
 * whose constructor does the view lookups, as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignupActivity_ViewBinder implements ViewBinder<SignupActivity> {
  @Override public Unbinder bind(Finder finder, SignupActivity target, Object source) {
    return new SignupActivity_ViewBinding<>(target, finder, source);
  }
}
