/*
 * Entry point ButterKnife uses for PaytmAddMoneyActivity: bind creates a
 * PaytmAddMoneyActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaytmAddMoneyActivity_ViewBinder implements ViewBinder<PaytmAddMoneyActivity> {
  @Override public Unbinder bind(Finder finder, PaytmAddMoneyActivity target, Object source) {
    return new PaytmAddMoneyActivity_ViewBinding<>(target, finder, source);
  }
}
