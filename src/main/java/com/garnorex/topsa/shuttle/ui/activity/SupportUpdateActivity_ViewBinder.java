/*
 * Gives ButterKnife the binder for SupportUpdateActivity; bind builds a
 * SupportUpdateActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupportUpdateActivity_ViewBinder implements ViewBinder<SupportUpdateActivity> {
  @Override public Unbinder bind(Finder finder, SupportUpdateActivity target, Object source) {
    return new SupportUpdateActivity_ViewBinding<>(target, finder, source);
  }
}
