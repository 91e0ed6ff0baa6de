/*
 * Finds MyRideActivity's tab layout, view pager and toolbar by id in source and stores them in its
 * fields. Each lookup throws if its view is absent or of another class, and the message names the
 * field. unbind nulls all three fields and then drops the target, so a repeated call throws
 * IllegalStateException.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class MyRideActivity_ViewBinding<T extends MyRideActivity> implements Unbinder {
  protected T target;

  public MyRideActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mSlidingTabLayout = finder.findRequiredViewAsType(source, R.id.shared_sliding_tabs, "field 'mSlidingTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.shared_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;

    this.target = null;
  }
}
