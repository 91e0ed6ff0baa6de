/*
 * ButterKnife binder for PlaneFragment: bind returns a new PlaneFragment_ViewBinding, whose
 * constructor fills the fragment's view fields from the source.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaneFragment_ViewBinder implements ViewBinder<PlaneFragment> {
  @Override public Unbinder bind(Finder finder, PlaneFragment target, Object source) {
    return new PlaneFragment_ViewBinding<>(target, finder, source);
  }
}
