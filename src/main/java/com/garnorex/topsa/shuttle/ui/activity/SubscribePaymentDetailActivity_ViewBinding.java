/*
 * Connects SubscribePaymentDetailActivity's view fields to the views in its layout, and later
 * clears them. The constructor looks each field up by id and expected type. unbind sets each field
 * back to null and drops the target, so unbind can run only once per binding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class SubscribePaymentDetailActivity_ViewBinding<T extends SubscribePaymentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: an id missing from the layout, or a view of another type, makes
   * binding fail. The quoted field name identifies the field in that error. The class given for
   * each lookup must match the activity's declared field type.
   */
  public SubscribePaymentDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imgStaticMap = finder.findRequiredViewAsType(source, R.id.image_map_view, "field 'imgStaticMap'", ImageView.class);
    target.txtDateTime = finder.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txtDateTime'", TextView.class);
    target.txtTripId = finder.findRequiredViewAsType(source, R.id.txt_tripid, "field 'txtTripId'", TextView.class);
    target.txtType = finder.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtHome = finder.findRequiredViewAsType(source, R.id.txt_frm, "field 'txtHome'", TextView.class);
    target.txtWork = finder.findRequiredViewAsType(source, R.id.txt_to, "field 'txtWork'", TextView.class);
    target.imgTransStatus = finder.findRequiredViewAsType(source, R.id.img_trans_status, "field 'imgTransStatus'", ImageView.class);
    target.rideImage = finder.findRequiredViewAsType(source, R.id.ride_img, "field 'rideImage'", ImageView.class);
    target.txtFare = finder.findRequiredViewAsType(source, R.id.txt_fare, "field 'txtFare'", TextView.class);
    target.txtTax = finder.findRequiredViewAsType(source, R.id.txt_tax, "field 'txtTax'", TextView.class);
    target.txtRoundedOff = finder.findRequiredViewAsType(source, R.id.txt_roundedoff, "field 'txtRoundedOff'", TextView.class);
    target.txtBillAmt = finder.findRequiredViewAsType(source, R.id.txt_bill_amt, "field 'txtBillAmt'", TextView.class);
    target.btnMailMe = finder.findRequiredViewAsType(source, R.id.btn_mailme, "field 'btnMailMe'", Button.class);
  }

  /**
   * Clearing the target last makes a second call throw IllegalStateException instead of nulling
   * the fields again. After this runs, the activity's bound fields are null and must not be used.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.imgStaticMap = null;
    target.txtDateTime = null;
    target.txtTripId = null;
    target.txtType = null;
    target.txtHome = null;
    target.txtWork = null;
    target.imgTransStatus = null;
    target.rideImage = null;
    target.txtFare = null;
    target.txtTax = null;
    target.txtRoundedOff = null;
    target.txtBillAmt = null;
    target.btnMailMe = null;

    this.target = null;
  }
}
