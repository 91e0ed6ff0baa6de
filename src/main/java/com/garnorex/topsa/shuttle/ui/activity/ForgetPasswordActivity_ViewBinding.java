/*
 * Binds four views of ForgetPasswordActivity, found by id in source, to its fields: the mobile
 * number input, the update button, the coordinator layout and the toolbar. Each lookup fails if
 * its view is missing or has another type. unbind resets every field to null before dropping the
 * target.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  public ForgetPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used in the error message when this lookup fails.
    target._mobileText = finder.findRequiredViewAsType(source, R.id.input_mobile_no, "field '_mobileText'", EditText.class);
    target._updateButton = finder.findRequiredViewAsType(source, R.id.btn_update, "field '_updateButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._mobileText = null;
    target._updateButton = null;
    target.coordinatorLayout = null;
    target.mToolbar = null;

    this.target = null;
  }
}
