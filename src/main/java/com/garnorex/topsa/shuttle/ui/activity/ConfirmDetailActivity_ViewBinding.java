/*
 * Connects the confirm-detail screen's sixteen view fields to their layout ids and clears them on
 * unbind. These include the toolbar, the pay button, the trip start and end text, the ride-type
 * and map images, the fare list, the balance views, the terms text, its checkbox and a progress
 * view. The constructor fills every field from source. unbind nulls the same sixteen fields and
 * then drops the target, so a second call throws.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class ConfirmDetailActivity_ViewBinding<T extends ConfirmDetailActivity> implements Unbinder {
  protected T target;

  /**
   * A missing view, or for typed lookups a view of the wrong class, makes construction fail, and
   * the error names the field.
   */
  public ConfirmDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._payButton = finder.findRequiredViewAsType(source, R.id.btn_pay, "field '_payButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txtstart = finder.findRequiredViewAsType(source, R.id.txt_start, "field 'txtstart'", TextView.class);
    target.txtend = finder.findRequiredViewAsType(source, R.id.txt_end, "field 'txtend'", TextView.class);
    target.imgRideType = finder.findRequiredViewAsType(source, R.id.img_ride_type, "field 'imgRideType'", ImageView.class);
    target.mapRoute = finder.findRequiredViewAsType(source, R.id.image_map_view, "field 'mapRoute'", ImageView.class);
    // mapReturnRoute takes the return-trip map image, which is separate from mapRoute.
    target.mapReturnRoute = finder.findRequiredViewAsType(source, R.id.image_map_view_return, "field 'mapReturnRoute'", ImageView.class);
    target.rLocNote = finder.findRequiredViewAsType(source, R.id.return_loc_note, "field 'rLocNote'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fare_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPaytmConnect = finder.findRequiredViewAsType(source, R.id.paytm_connect, "field 'mPaytmConnect'", TextView.class);
    target.mAvailableTxt = finder.findRequiredViewAsType(source, R.id.available_txt, "field 'mAvailableTxt'", TextView.class);
    target.mPaytmAmount = finder.findRequiredViewAsType(source, R.id.paytm_amount, "field 'mPaytmAmount'", TextView.class);
    target.txt_terms = finder.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", TextView.class);
    // check_refund_policy is bound to the check_term id, so the field name and the id differ; the
    // layout id is what decides which view is used.
    target.check_refund_policy = finder.findRequiredViewAsType(source, R.id.check_term, "field 'check_refund_policy'", CheckBox.class);
    // _balanceProgressWheel is bound as a plain View, so no type check is made.
    target._balanceProgressWheel = finder.findRequiredView(source, R.id.progress_weel, "field '_balanceProgressWheel'");
  }

  /**
   * Fields are nulled so the activity keeps no references to the views after unbinding, and the
   * null check makes this method single use.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target._payButton = null;
    target.coordinatorLayout = null;
    target.txtstart = null;
    target.txtend = null;
    target.imgRideType = null;
    target.mapRoute = null;
    target.mapReturnRoute = null;
    target.rLocNote = null;
    target.mRecyclerView = null;
    target.mPaytmConnect = null;
    target.mAvailableTxt = null;
    target.mPaytmAmount = null;
    target.txt_terms = null;
    target.check_refund_policy = null;
    target._balanceProgressWheel = null;

    // Clearing target last is what makes the check above throw on a repeat call.
    this.target = null;
  }
}
