/*
 * Lets ButterKnife bind a TrackingActivity by creating a TrackingActivity_ViewBinding for the
 * given target and view source.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrackingActivity_ViewBinder implements ViewBinder<TrackingActivity> {
  @Override public Unbinder bind(Finder finder, TrackingActivity target, Object source) {
    return new TrackingActivity_ViewBinding<>(target, finder, source);
  }
}
