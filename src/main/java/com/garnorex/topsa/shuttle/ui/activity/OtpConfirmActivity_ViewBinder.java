/*
 * ButterKnife's entry point for OtpConfirmActivity: bind passes target, finder and source to a new
 * OtpConfirmActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtpConfirmActivity_ViewBinder implements ViewBinder<OtpConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, OtpConfirmActivity target, Object source) {
    return new OtpConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
