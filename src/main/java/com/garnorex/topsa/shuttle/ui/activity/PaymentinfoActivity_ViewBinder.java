/*
 * Entry point ButterKnife uses for PaymentinfoActivity: bind creates a
 * PaymentinfoActivity_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentinfoActivity_ViewBinder implements ViewBinder<PaymentinfoActivity> {
  @Override public Unbinder bind(Finder finder, PaymentinfoActivity target, Object source) {
    return new PaymentinfoActivity_ViewBinding<>(target, finder, source);
  }
}
