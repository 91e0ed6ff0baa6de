/*
 * ButterKnife hook for FeedBacActivity: bind builds a FeedBacActivity_ViewBinding, which assigns
 * the view fields and is returned as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBacActivity_ViewBinder implements ViewBinder<FeedBacActivity> {
  @Override public Unbinder bind(Finder finder, FeedBacActivity target, Object source) {
    return new FeedBacActivity_ViewBinding<>(target, finder, source);
  }
}
