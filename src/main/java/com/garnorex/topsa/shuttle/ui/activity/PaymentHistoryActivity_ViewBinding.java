/*
 * Fills the activity's toolbar, RecyclerView and TextView fields with views found by id in the
 * source, and unbind sets those fields and its own target back to null. The activity must not use
 * those fields after unbind, and a binding can be unbound only once.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class PaymentHistoryActivity_ViewBinding<T extends PaymentHistoryActivity> implements Unbinder {
  protected T target;

  public PaymentHistoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.share_ride_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.txtPendingBooking = finder.findRequiredViewAsType(source, R.id.txtPendingNoBooking, "field 'txtPendingBooking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.txtPendingBooking = null;

    this.target = null;
  }
}
