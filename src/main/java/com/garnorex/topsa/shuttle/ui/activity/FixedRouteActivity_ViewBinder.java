/*
 * Lets the view-binding library bind FixedRouteActivity by creating a
 * FixedRouteActivity_ViewBinding for the target and view source.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FixedRouteActivity_ViewBinder implements ViewBinder<FixedRouteActivity> {
  @Override
  public Unbinder bind(Finder finder, FixedRouteActivity target, Object source) {
    return new FixedRouteActivity_ViewBinding<>(target, finder, source);
  }
}
