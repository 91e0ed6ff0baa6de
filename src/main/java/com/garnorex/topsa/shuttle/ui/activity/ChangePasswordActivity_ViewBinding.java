/*
 * Connects ChangePasswordActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up six views by id and stores them in the target's fields; unbind
 * sets those same fields to null and may be called only once.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the view with that id is absent or is not of the stated type, and the
   * quoted field name is used in that error.
   */
  public ChangePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._oldPasswordText = finder.findRequiredViewAsType(source, R.id.input_oldpassword, "field '_oldPasswordText'", EditText.class);
    target._passwordText = finder.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._reEnterPasswordText = finder.findRequiredViewAsType(source, R.id.input_reEnterPassword, "field '_reEnterPasswordText'", EditText.class);
    target._updateButton = finder.findRequiredViewAsType(source, R.id.btn_update, "field '_updateButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because target is cleared at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target._oldPasswordText = null;
    target._passwordText = null;
    target._reEnterPasswordText = null;
    target._updateButton = null;
    target.coordinatorLayout = null;

    this.target = null;
  }
}
