/*
 * Entry point ButterKnife uses for PaymentHistoryActivity: bind passes the target, finder and
 * source to PaymentHistoryActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentHistoryActivity_ViewBinder implements ViewBinder<PaymentHistoryActivity> {
  @Override public Unbinder bind(Finder finder, PaymentHistoryActivity target, Object source) {
    return new PaymentHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
