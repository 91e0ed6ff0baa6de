/*
 * Fills five OtpConfirmActivity fields with views looked up by id in source, throwing when a
 * required view is missing or cannot be cast to the field's type. unbind nulls each field and then
 * the target, so the activity stops holding the views, and a later unbind throws.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * Holds the target so unbind can clear the fields it set.
 */
public class OtpConfirmActivity_ViewBinding<T extends OtpConfirmActivity> implements Unbinder {
  protected T target;

  public OtpConfirmActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mOtp = finder.findRequiredViewAsType(source, R.id.otp, "field 'mOtp'", EditText.class);
    // mConfirm and mResendOtp are looked up as TextView, so the layout may use any TextView
    // subclass for them, such as a Button.
    target.mConfirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.mResendOtp = finder.findRequiredViewAsType(source, R.id.resend_otp, "field 'mResendOtp'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinatorLayout = null;
    target.mOtp = null;
    target.mConfirm = null;
    target.mResendOtp = null;
    target.mToolbar = null;

    this.target = null;
  }
}
