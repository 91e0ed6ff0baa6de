/*
 * Connects SubscriptionDetailActivity's view fields to the views in its layout, and later clears
 * them. The constructor looks each field up by id and expected type. unbind sets each field back
 * to null and drops the target, so unbind can run only once per binding.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class SubscriptionDetailActivity_ViewBinding<T extends SubscriptionDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: an id missing from the layout, or a view of another type, makes
   * binding fail. The quoted field name identifies the field in that error. The class given must
   * match the activity's declared type, such as CardView for the drop card.
   */
  public SubscriptionDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._fareText = finder.findRequiredViewAsType(source, R.id.txt_fare, "field '_fareText'", TextView.class);
    target._rideText = finder.findRequiredViewAsType(source, R.id.txt_no_ride, "field '_rideText'", TextView.class);
    target._rideRemainText = finder.findRequiredViewAsType(source, R.id.txt_ride_remain, "field '_rideRemainText'", TextView.class);
    target._expiryDateText = finder.findRequiredViewAsType(source, R.id.txt_expiry_date, "field '_expiryDateText'", TextView.class);
    target._planeTypeText = finder.findRequiredViewAsType(source, R.id.txt_plan_type, "field '_planeTypeText'", TextView.class);
    target._frmText = finder.findRequiredViewAsType(source, R.id.txt_frm, "field '_frmText'", TextView.class);
    target._toText = finder.findRequiredViewAsType(source, R.id.txt_to, "field '_toText'", TextView.class);
    target._rfrmText = finder.findRequiredViewAsType(source, R.id.return_txt_frm, "field '_rfrmText'", TextView.class);
    target._rtoText = finder.findRequiredViewAsType(source, R.id.return_txt_to, "field '_rtoText'", TextView.class);
    target._dropCard = finder.findRequiredViewAsType(source, R.id.card_view_drop, "field '_dropCard'", CardView.class);
  }

  /**
   * Clearing the target last makes a second call throw IllegalStateException instead of nulling
   * the fields again. After this runs, the activity's view fields are null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target._fareText = null;
    target._rideText = null;
    target._rideRemainText = null;
    target._expiryDateText = null;
    target._planeTypeText = null;
    target._frmText = null;
    target._toText = null;
    target._rfrmText = null;
    target._rtoText = null;
    target._dropCard = null;

    this.target = null;
  }
}
