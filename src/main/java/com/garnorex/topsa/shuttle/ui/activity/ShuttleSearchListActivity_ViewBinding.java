/*
 * Wires eighteen views of a ShuttleSearchListActivity layout into the activity's fields and later
 * clears them. The constructor looks up each view by resource id through the Finder and assigns it
 * straight into the target, so the activity's fields must be reachable from this package. unbind()
 * reverses that by nulling every one of those fields and then its own target reference. The two
 * calls are meant to run once each, in that order, because a second unbind() finds no target and
 * throws.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * The type parameter lets the same binding fill a subclass of ShuttleSearchListActivity, since
 * only the inherited fields are touched.
 */
public class ShuttleSearchListActivity_ViewBinding<T extends ShuttleSearchListActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view is not of the
   * given class, and the quoted field name goes into that error message. A layout change that
   * drops or retypes one of these ids therefore fails here, at bind time, instead of surfacing
   * later as a null field in the activity.
   */
  public ShuttleSearchListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.pickuptxt = finder.findRequiredViewAsType(source, R.id.pickup_text, "field 'pickuptxt'", TextView.class);
    target.droptxt = finder.findRequiredViewAsType(source, R.id.drop_text, "field 'droptxt'", TextView.class);
    target.msgtxt = finder.findRequiredViewAsType(source, R.id.msg_txt, "field 'msgtxt'", TextView.class);
    target.msgPicktxt = finder.findRequiredViewAsType(source, R.id.msg_pick_txt, "field 'msgPicktxt'", TextView.class);
    target.msgReturntxt = finder.findRequiredViewAsType(source, R.id.msg_return_txt, "field 'msgReturntxt'", TextView.class);
    target.countPicktxt = finder.findRequiredViewAsType(source, R.id.text_pick_route_count, "field 'countPicktxt'", TextView.class);
    target.countReturntxt = finder.findRequiredViewAsType(source, R.id.text_drop_route_count, "field 'countReturntxt'", TextView.class);
    target.pickupLyt = finder.findRequiredViewAsType(source, R.id.pickup_lyt, "field 'pickupLyt'", LinearLayout.class);
    target.returnLyt = finder.findRequiredViewAsType(source, R.id.return_lyt, "field 'returnLyt'", LinearLayout.class);
    target.actionLyt = finder.findRequiredViewAsType(source, R.id.action_lyt, "field 'actionLyt'", LinearLayout.class);
    target.progressLyt = finder.findRequiredViewAsType(source, R.id.progress_lyt, "field 'progressLyt'", RelativeLayout.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.pickRyt = finder.findRequiredViewAsType(source, R.id.relative_pickup, "field 'pickRyt'", RelativeLayout.class);
    target.dropRyt = finder.findRequiredViewAsType(source, R.id.relative_drop, "field 'dropRyt'", RelativeLayout.class);
    target.mRecyclerViewPickup = finder.findRequiredViewAsType(source, R.id.pickup_ride_recycler_view, "field 'mRecyclerViewPickup'", RecyclerView.class);
    target.mRecyclerViewDrop = finder.findRequiredViewAsType(source, R.id.drop_ride_recycler_view, "field 'mRecyclerViewDrop'", RecyclerView.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind(): the target is nulled at the end of the first call, so
    // any repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.pickuptxt = null;
    target.droptxt = null;
    target.msgtxt = null;
    target.msgPicktxt = null;
    target.msgReturntxt = null;
    target.countPicktxt = null;
    target.countReturntxt = null;
    target.pickupLyt = null;
    target.returnLyt = null;
    target.actionLyt = null;
    target.progressLyt = null;
    target.coordinatorLayout = null;
    target.pickRyt = null;
    target.dropRyt = null;
    target.mRecyclerViewPickup = null;
    target.mRecyclerViewDrop = null;
    target.btnContinue = null;

    // The target is dropped only after all fields are cleared, which is what arms the guard above.
    this.target = null;
  }
}
