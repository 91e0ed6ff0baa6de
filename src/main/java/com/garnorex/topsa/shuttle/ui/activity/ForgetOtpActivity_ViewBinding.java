/*
 * Attaches ForgetOtpActivity's annotated view fields and later detaches them. The constructor
 * looks up each view by resource id in source and stores it straight into the target's fields,
 * checking the type for every view except the progress wheel, which stays a plain View. The quoted
 * text names the field when a required lookup fails. unbind nulls the same six fields and drops
 * the target.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class ForgetOtpActivity_ViewBinding<T extends ForgetOtpActivity> implements Unbinder {
  protected T target;

  public ForgetOtpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target._otpProgressWeel = finder.findRequiredView(source, R.id.progress_weel, "field '_otpProgressWeel'");
    target._otpText = finder.findRequiredViewAsType(source, R.id.otp_text, "field '_otpText'", EditText.class);
    target._otpButton = finder.findRequiredViewAsType(source, R.id.btn_otp, "field '_otpButton'", Button.class);
    target._otpTimer = finder.findRequiredViewAsType(source, R.id.otp_timer, "field '_otpTimer'", TextView.class);
    target._otpResend = finder.findRequiredViewAsType(source, R.id.otp_resend, "field '_otpResend'", TextView.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._otpProgressWeel = null;
    target._otpText = null;
    target._otpButton = null;
    target._otpTimer = null;
    target._otpResend = null;
    target.coordinatorLayout = null;

    // Dropping the target is what makes a later unbind fail the check above.
    this.target = null;
  }
}
