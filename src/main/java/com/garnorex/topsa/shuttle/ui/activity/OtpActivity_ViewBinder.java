/*
 * ButterKnife's entry point for OtpActivity: bind passes target, finder and source to a new
 * OtpActivity_ViewBinding, returned as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtpActivity_ViewBinder implements ViewBinder<OtpActivity> {
  @Override
  public Unbinder bind(Finder finder, OtpActivity target, Object source) {
    return new OtpActivity_ViewBinding<>(target, finder, source);
  }
}
