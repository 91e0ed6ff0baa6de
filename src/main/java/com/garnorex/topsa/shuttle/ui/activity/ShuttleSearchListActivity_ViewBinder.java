/*
 * Butter Knife binder that, for a ShuttleSearchListActivity target, returns a new
 * ShuttleSearchListActivity_ViewBinding built from the target, finder and source.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShuttleSearchListActivity_ViewBinder implements ViewBinder<ShuttleSearchListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShuttleSearchListActivity target, Object source) {
    return new ShuttleSearchListActivity_ViewBinding<>(target, finder, source);
  }
}
