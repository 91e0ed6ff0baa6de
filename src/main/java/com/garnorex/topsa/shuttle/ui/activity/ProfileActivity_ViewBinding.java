/*
 * Looks up each bound view of ProfileActivity by id, casts it to the field's type and stores it in
 * that field; unbind sets every field back to null. Each lookup's description names the field in
 * the error raised when a required view is missing.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Every id must exist in the layout being bound and must match the declared view type, or the
   * lookup fails.
   */
  public ProfileActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._homeText = finder.findRequiredViewAsType(source, R.id.home_txt, "field '_homeText'", TextView.class);
    target._officeText = finder.findRequiredViewAsType(source, R.id.office_txt, "field '_officeText'", TextView.class);
    target._nameText = finder.findRequiredViewAsType(source, R.id.name_txt, "field '_nameText'", TextView.class);
    target._emailText = finder.findRequiredViewAsType(source, R.id.email_txt, "field '_emailText'", TextView.class);
    target._contactText = finder.findRequiredViewAsType(source, R.id.contact_txt, "field '_contactText'", TextView.class);
    target._emergencyText = finder.findRequiredViewAsType(source, R.id.econtact_txt, "field '_emergencyText'", EditText.class);
    target._saveProfile = finder.findRequiredViewAsType(source, R.id.profile_save_img, "field '_saveProfile'", ImageView.class);
    target._imgProfile = finder.findRequiredViewAsType(source, R.id.profile_image_view, "field '_imgProfile'", ImageView.class);
    target._btnProfile = finder.findRequiredViewAsType(source, R.id.btn_profile, "field '_btnProfile'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  /**
   * Drops the activity's references to its views; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target._homeText = null;
    target._officeText = null;
    target._nameText = null;
    target._emailText = null;
    target._contactText = null;
    target._emergencyText = null;
    target._saveProfile = null;
    target._imgProfile = null;
    target._btnProfile = null;
    target.coordinatorLayout = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
