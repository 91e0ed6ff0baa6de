/*
 * Binds MyRideActivity's views by creating a MyRideActivity_ViewBinding, which is returned as the
 * Unbinder that releases them.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRideActivity_ViewBinder implements ViewBinder<MyRideActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRideActivity target, Object source) {
    return new MyRideActivity_ViewBinding<>(target, finder, source);
  }
}
