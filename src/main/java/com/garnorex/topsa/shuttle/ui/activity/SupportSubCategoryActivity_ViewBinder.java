/*
 * Gives ButterKnife the binder for SupportSubCategoryActivity; bind builds the matching
 * ViewBinding, which is returned as the Unbinder.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupportSubCategoryActivity_ViewBinder implements ViewBinder<SupportSubCategoryActivity> {
  @Override public Unbinder bind(Finder finder, SupportSubCategoryActivity target, Object source) {
    return new SupportSubCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
