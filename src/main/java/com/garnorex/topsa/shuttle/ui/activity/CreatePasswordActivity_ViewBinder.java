/*
 * Creates the view binding for a CreatePasswordActivity when ButterKnife binds one; that object
 * performs the lookups and the clearing.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreatePasswordActivity_ViewBinder implements ViewBinder<CreatePasswordActivity> {
  @Override public Unbinder bind(Finder finder, CreatePasswordActivity target, Object source) {
    return new CreatePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
