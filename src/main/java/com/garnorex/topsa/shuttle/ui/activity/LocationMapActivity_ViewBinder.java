/*
 * Binds LocationMapActivity's views by creating a LocationMapActivity_ViewBinding for the target,
 * which also serves as the Unbinder that releases them.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationMapActivity_ViewBinder implements ViewBinder<LocationMapActivity> {
  @Override
  public Unbinder bind(Finder finder, LocationMapActivity target, Object source) {
    return new LocationMapActivity_ViewBinding<>(target, finder, source);
  }
}
