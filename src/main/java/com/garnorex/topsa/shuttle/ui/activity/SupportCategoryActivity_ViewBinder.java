/*
 * Gives ButterKnife the binder for SupportCategoryActivity; bind builds the matching ViewBinding,
 * which looks up the views and is returned as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupportCategoryActivity_ViewBinder implements ViewBinder<SupportCategoryActivity> {
  @Override public Unbinder bind(Finder finder, SupportCategoryActivity target, Object source) {
    return new SupportCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
