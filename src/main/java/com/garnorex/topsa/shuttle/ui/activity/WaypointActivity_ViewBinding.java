/*
 * Wires the views of a WaypointActivity layout into that activity's fields, and clears them again
 * later. The constructor looks up each view by id in the given source through the Finder and casts
 * it to the field's type. unbind nulls the same fields and drops the target, so each binding can
 * be released once.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class WaypointActivity_ViewBinding<T extends WaypointActivity> implements Unbinder {
  protected T target;

  public WaypointActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required, typed one and carries the field's name for error reporting, so a
    // view that is absent from the layout stops the binding instead of leaving a field null.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.pickupText = finder.findRequiredViewAsType(source, R.id.pickup_text, "field 'pickupText'", TextView.class);
    target.dropText = finder.findRequiredViewAsType(source, R.id.drop_text, "field 'dropText'", TextView.class);
    target.rideTypeText = finder.findRequiredViewAsType(source, R.id.ride_type, "field 'rideTypeText'", TextView.class);
    target.bookTypeText = finder.findRequiredViewAsType(source, R.id.book_type, "field 'bookTypeText'", TextView.class);
    target.mRecyclerViewWayPoint = finder.findRequiredViewAsType(source, R.id.point_recycler_view, "field 'mRecyclerViewWayPoint'", RecyclerView.class);
    target.continueBtn = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueBtn'", Button.class);
    // The view with id returnButton must be a SwitchCompat for this typed lookup to succeed.
    target.returnBtn = finder.findRequiredViewAsType(source, R.id.returnButton, "field 'returnBtn'", SwitchCompat.class);
    target.resetRoute = finder.findRequiredViewAsType(source, R.id.route_reset, "field 'resetRoute'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.pickupText = null;
    target.dropText = null;
    target.rideTypeText = null;
    target.bookTypeText = null;
    target.mRecyclerViewWayPoint = null;
    target.continueBtn = null;
    target.returnBtn = null;
    target.resetRoute = null;

    // Dropping the target releases the activity from this binding and sends any later unbind call
    // into the check above.
    this.target = null;
  }
}
