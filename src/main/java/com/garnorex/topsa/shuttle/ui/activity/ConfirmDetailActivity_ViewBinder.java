/*
 * Creates the view binding for a ConfirmDetailActivity when ButterKnife binds one, leaving the
 * lookups and clearing to that object.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmDetailActivity_ViewBinder implements ViewBinder<ConfirmDetailActivity> {
  @Override public Unbinder bind(Finder finder, ConfirmDetailActivity target, Object source) {
    return new ConfirmDetailActivity_ViewBinding<>(target, finder, source);
  }
}
