/*
 * A generated ButterKnife binder. Its bind method gives the work of binding RouteMapActivity's
 * annotated views to RouteMapActivity_ViewBinding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RouteMapActivity_ViewBinder implements ViewBinder<RouteMapActivity> {
  @Override
  public Unbinder bind(Finder finder, RouteMapActivity target, Object source) {
    return new RouteMapActivity_ViewBinding<>(target, finder, source);
  }
}
