/*
 * Assigns the activity's toolbar and support_sub_recycle fields from the source's toolbar and
 * support_subname_recycler_view views. unbind nulls both fields, then the target.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class SupportSubCategoryActivity_ViewBinding<T extends SupportSubCategoryActivity> implements Unbinder {
  protected T target;

  public SupportSubCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing or differently typed view throws here, with the field name in the message, and the
    // toolbar field set just before stays assigned.
    target.support_sub_recycle = finder.findRequiredViewAsType(source, R.id.support_subname_recycler_view, "field 'support_sub_recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.support_sub_recycle = null;

    this.target = null;
  }
}
