/*
 * Entry point the binding library uses for WaypointActivity: bind creates a
 * WaypointActivity_ViewBinding, which assigns the views, and returns it as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaypointActivity_ViewBinder implements ViewBinder<WaypointActivity> {
  @Override public Unbinder bind(Finder finder, WaypointActivity target, Object source) {
    return new WaypointActivity_ViewBinding<>(target, finder, source);
  }
}
