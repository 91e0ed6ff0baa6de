/*
 * Fills the thirteen @BindView fields of SignupActivity from its layout and clears them again. The
 * constructor resolves each resource id through the Finder and writes the view straight into the
 * activity's package-visible fields, which is why this binding sits in the same package. unbind()
 * nulls those same fields and drops the target, and a second unbind() throws because the target is
 * gone.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.materialSpinner.MaterialBetterSpinner;

public class SignupActivity_ViewBinding<T extends SignupActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view is not of the stated class. _locationSpin
   * and _CompanySpin therefore need MaterialBetterSpinner views in the layout, while _genderGroup
   * accepts any Spinner. The quoted field name appears in that error.
   */
  public SignupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._nameText = finder.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", EditText.class);
    target._emailText = finder.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
    target._mobileText = finder.findRequiredViewAsType(source, R.id.input_mobile, "field '_mobileText'", EditText.class);
    target._passwordText = finder.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", EditText.class);
    target._reEnterPasswordText = finder.findRequiredViewAsType(source, R.id.input_reEnterPassword, "field '_reEnterPasswordText'", EditText.class);
    target._otherCompanyText = finder.findRequiredViewAsType(source, R.id.input_other_company, "field '_otherCompanyText'", EditText.class);
    target._signupButton = finder.findRequiredViewAsType(source, R.id.btn_signup, "field '_signupButton'", Button.class);
    target._loginLink = finder.findRequiredViewAsType(source, R.id.link_login, "field '_loginLink'", TextView.class);
    target._genderGroup = finder.findRequiredViewAsType(source, R.id.spin_gender, "field '_genderGroup'", Spinner.class);
    target._locationSpin = finder.findRequiredViewAsType(source, R.id.spin_location, "field '_locationSpin'", MaterialBetterSpinner.class);
    target._CompanySpin = finder.findRequiredViewAsType(source, R.id.spin_company, "field '_CompanySpin'", MaterialBetterSpinner.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This is reached when unbind() is called again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target._nameText = null;
    target._emailText = null;
    target._mobileText = null;
    target._passwordText = null;
    target._reEnterPasswordText = null;
    target._otherCompanyText = null;
    target._signupButton = null;
    target._loginLink = null;
    target._genderGroup = null;
    target._locationSpin = null;
    target._CompanySpin = null;
    target.coordinatorLayout = null;

    // Dropping the target last lets the guard above detect a repeat call.
    this.target = null;
  }
}
