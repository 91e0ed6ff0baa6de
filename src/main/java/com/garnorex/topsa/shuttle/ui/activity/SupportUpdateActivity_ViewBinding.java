/*
 * Binds and releases SupportUpdateActivity's views for ButterKnife. The constructor writes each
 * required view into the activity's fields, and findRequiredViewAsType fails when a view is
 * missing or has the wrong type. unbind clears the same fields and drops the reference to the
 * activity.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class SupportUpdateActivity_ViewBinding<T extends SupportUpdateActivity> implements Unbinder {
  protected T target;

  public SupportUpdateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description names the field in the error that is raised when the view cannot be
    // found.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txt_describ_head = finder.findRequiredViewAsType(source, R.id.description_head, "field 'txt_describ_head'", TextView.class);
    target.txt_description = finder.findRequiredViewAsType(source, R.id.description, "field 'txt_description'", TextView.class);
    target.btn_Email = finder.findRequiredViewAsType(source, R.id.Submit, "field 'btn_Email'", Button.class);
    target.mailMessage = finder.findRequiredViewAsType(source, R.id.mailmessage, "field 'mailMessage'", EditText.class);
    target.mailID = finder.findRequiredViewAsType(source, R.id.mailid, "field 'mailID'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.coordinatorLayout = null;
    target.txt_describ_head = null;
    target.txt_description = null;
    target.btn_Email = null;
    target.mailMessage = null;
    target.mailID = null;

    // Clearing target here is what lets a repeated unbind be detected.
    this.target = null;
  }
}
