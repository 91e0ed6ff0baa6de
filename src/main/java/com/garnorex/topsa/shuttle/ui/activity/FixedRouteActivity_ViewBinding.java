/*
 * Fills FixedRouteActivity's route list and toolbar fields with views looked up by id in source,
 * throwing when a required view is absent or has the wrong type. unbind clears both fields and
 * drops the target, so the activity no longer holds the views.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * Holds the target so unbind can clear the fields it set.
 */
public class FixedRouteActivity_ViewBinding<T extends FixedRouteActivity> implements Unbinder {
  protected T target;

  public FixedRouteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mRecyclerViewRoute = finder.findRequiredViewAsType(source, R.id.route_recycler_view, "field 'mRecyclerViewRoute'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewRoute = null;
    target.mToolbar = null;

    this.target = null;
  }
}
