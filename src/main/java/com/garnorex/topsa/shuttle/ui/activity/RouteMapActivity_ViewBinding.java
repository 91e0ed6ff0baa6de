/*
 * Points the activity's toolbar field at the toolbar view in the source, and clears it on unbind
 * so the binding no longer reaches the activity's views.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * Holds the target so unbind can clear the fields it set.
 */
public class RouteMapActivity_ViewBinding<T extends RouteMapActivity> implements Unbinder {
  protected T target;

  public RouteMapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the field is null, so the activity must not use it once unbind has run.
    target.mToolbar = null;

    this.target = null;
  }
}
