/*
 * Fills WelcomeActivity's four bound view fields by id from the given source, and clears them on
 * unbind. Each lookup is required and typed, so a missing view or a view of the wrong type stops
 * the binding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.view.ExtensiblePageIndicator;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnReg = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnReg'", Button.class);
    target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.extensiblePageIndicator = finder.findRequiredViewAsType(source, R.id.flexibleIndicator, "field 'extensiblePageIndicator'", ExtensiblePageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be released only once: the end of unbind nulls the target, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnReg = null;
    target.btnLogin = null;
    target.mViewPager = null;
    target.extensiblePageIndicator = null;

    this.target = null;
  }
}
