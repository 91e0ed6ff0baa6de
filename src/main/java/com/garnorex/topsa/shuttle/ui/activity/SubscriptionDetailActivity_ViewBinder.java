/*
 * Creates the view binding that fills SubscriptionDetailActivity's view fields, and returns it as
 * the Unbinder that clears them.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscriptionDetailActivity_ViewBinder implements ViewBinder<SubscriptionDetailActivity> {
  @Override public Unbinder bind(Finder finder, SubscriptionDetailActivity target, Object source) {
    return new SubscriptionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
