/*
 * ButterKnife entry point that binds SignupLocationActivity's views by creating a
 * SignupLocationActivity_ViewBinding, whose unbind releases them again.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignupLocationActivity_ViewBinder implements ViewBinder<SignupLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, SignupLocationActivity target, Object source) {
    return new SignupLocationActivity_ViewBinding<>(target, finder, source);
  }
}
