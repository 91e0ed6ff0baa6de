/*
 * Creates the view binding that fills SubscriptionActivity's view fields, and returns it as the
 * Unbinder that clears them.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscriptionActivity_ViewBinder implements ViewBinder<SubscriptionActivity> {
  @Override public Unbinder bind(Finder finder, SubscriptionActivity target, Object source) {
    return new SubscriptionActivity_ViewBinding<>(target, finder, source);
  }
}
