/*
 * Ties each view field of a TrackingActivity, or a subclass, to the view with its layout id, and
 * clears them again. The constructor does all lookups at once, using the Finder against the given
 * source. unbind nulls every field and may run only once per binding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.widget.DriverInformationWidget;

public class TrackingActivity_ViewBinding<T extends TrackingActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required: findRequiredViewAsType fails when an id is missing or the view isn't
   * of the expected type. The quoted field text names the field in that error.
   */
  public TrackingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.arriv_time_txt = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'arriv_time_txt'", TextView.class);
    target.arriv_time_unit_txt = finder.findRequiredViewAsType(source, R.id.txt_time_unit, "field 'arriv_time_unit_txt'", TextView.class);
    target.txtOtp = finder.findRequiredViewAsType(source, R.id.otp, "field 'txtOtp'", TextView.class);
    target.model_text = finder.findRequiredViewAsType(source, R.id.txt_model, "field 'model_text'", TextView.class);
    target.arriv_note_txt = finder.findRequiredViewAsType(source, R.id.txt_arrival_note, "field 'arriv_note_txt'", TextView.class);
    target.route_txt = finder.findRequiredViewAsType(source, R.id.txt_route_id, "field 'route_txt'", TextView.class);
    target.cardDetail = finder.findRequiredViewAsType(source, R.id.card_detail, "field 'cardDetail'", CardView.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mDriverInformationWidget = finder.findRequiredViewAsType(source, R.id.bookingDriverInfoWidget, "field 'mDriverInformationWidget'", DriverInformationWidget.class);
    target.calldriver = finder.findRequiredViewAsType(source, R.id.call_driver, "field 'calldriver'", TextView.class);
    target.reachedtime = finder.findRequiredViewAsType(source, R.id.reachedtime, "field 'reachedtime'", TextView.class);
    target.mDriverImageView = finder.findRequiredViewAsType(source, R.id.driver_photo, "field 'mDriverImageView'", ImageView.class);
    target.shuttleModel = finder.findRequiredViewAsType(source, R.id.txt_shuttle_model, "field 'shuttleModel'", TextView.class);
    target.trackMsg = finder.findRequiredViewAsType(source, R.id.txt_msg, "field 'trackMsg'", TextView.class);
  }

  /**
   * Releases the activity's view references so they are not held after teardown.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.arriv_time_txt = null;
    target.arriv_time_unit_txt = null;
    target.txtOtp = null;
    target.model_text = null;
    target.arriv_note_txt = null;
    target.route_txt = null;
    target.cardDetail = null;
    target.coordinatorLayout = null;
    target.mDriverInformationWidget = null;
    target.calldriver = null;
    target.reachedtime = null;
    target.mDriverImageView = null;
    target.shuttleModel = null;
    target.trackMsg = null;

    // Dropping the target here both releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
