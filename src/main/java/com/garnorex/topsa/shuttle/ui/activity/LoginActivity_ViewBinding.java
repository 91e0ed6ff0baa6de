/*
 * Sets each of LoginActivity's bound view fields from the view hierarchy found through the Finder,
 * and keeps the target so that unbind can set the same fields back to null.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // Each lookup requires the view to exist and have the given type, and the quoted field
    // description names the field in the error raised otherwise.
    target._mailMobileText = finder.findRequiredViewAsType(source, R.id.input_mail_no, "field '_mailMobileText'", EditText.class);
    target._passwordText = finder.findRequiredViewAsType(source, R.id.input_Password, "field '_passwordText'", EditText.class);
    target._forgotPassword = finder.findRequiredViewAsType(source, R.id.txt_forgot_password, "field '_forgotPassword'", TextView.class);
    target._signUp = finder.findRequiredViewAsType(source, R.id.txt_signup, "field '_signUp'", TextView.class);
    target._signinButton = finder.findRequiredViewAsType(source, R.id.btn_signin, "field '_signinButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._mailMobileText = null;
    target._passwordText = null;
    target._forgotPassword = null;
    target._signUp = null;
    target._signinButton = null;
    target.coordinatorLayout = null;

    this.target = null;
  }
}
