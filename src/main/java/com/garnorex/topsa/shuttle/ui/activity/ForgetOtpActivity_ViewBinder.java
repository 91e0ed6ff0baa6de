/*
 * Lets the view-binding library bind ForgetOtpActivity by creating a ForgetOtpActivity_ViewBinding
 * for the target and view source.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetOtpActivity_ViewBinder implements ViewBinder<ForgetOtpActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetOtpActivity target, Object source) {
    return new ForgetOtpActivity_ViewBinding<>(target, finder, source);
  }
}
