/*
 * Looks up by id the four views SignupLocationActivity needs and assigns them to its fields,
 * stopping if any is missing or has the wrong type. unbind sets those fields back to null and may
 * run only once per binding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class SignupLocationActivity_ViewBinding<T extends SignupLocationActivity> implements Unbinder {
  protected T target;

  public SignupLocationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view is not of the given class.
    target._homeText = finder.findRequiredViewAsType(source, R.id.home_txt, "field '_homeText'", TextView.class);
    target._officeText = finder.findRequiredViewAsType(source, R.id.office_txt, "field '_officeText'", TextView.class);
    target._locationButton = finder.findRequiredViewAsType(source, R.id.btn_locaton, "field '_locationButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._homeText = null;
    target._officeText = null;
    target._locationButton = null;
    target.coordinatorLayout = null;

    this.target = null;
  }
}
