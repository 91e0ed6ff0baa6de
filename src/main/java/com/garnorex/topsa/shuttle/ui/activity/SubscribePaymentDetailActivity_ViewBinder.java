/*
 * Creates the view binding that fills SubscribePaymentDetailActivity's view fields, and returns it
 * as the Unbinder that later clears them.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscribePaymentDetailActivity_ViewBinder implements ViewBinder<SubscribePaymentDetailActivity> {
  @Override public Unbinder bind(Finder finder, SubscribePaymentDetailActivity target, Object source) {
    return new SubscribePaymentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
