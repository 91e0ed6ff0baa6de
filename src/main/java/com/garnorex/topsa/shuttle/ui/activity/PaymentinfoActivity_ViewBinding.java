/*
 * Holds the view bindings for one PaymentinfoActivity. The constructor looks up each annotated
 * view by id in source and assigns it to the matching field on the target. unbind sets every one
 * of those fields back to null. A binding can be unbound only once, because target is cleared at
 * the end of unbind.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class PaymentinfoActivity_ViewBinding<T extends PaymentinfoActivity> implements Unbinder {
  protected T target;

  public PaymentinfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name only goes into that error message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._payButton = finder.findRequiredViewAsType(source, R.id.btn_pay, "field '_payButton'", Button.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txtstart = finder.findRequiredViewAsType(source, R.id.txt_start, "field 'txtstart'", TextView.class);
    target.txtend = finder.findRequiredViewAsType(source, R.id.txt_end, "field 'txtend'", TextView.class);
    target.txtsDate = finder.findRequiredViewAsType(source, R.id.txt_sdate, "field 'txtsDate'", TextView.class);
    target.txteDate = finder.findRequiredViewAsType(source, R.id.txt_edate, "field 'txteDate'", TextView.class);
    target.txtDayCount = finder.findRequiredViewAsType(source, R.id.txt_daycount, "field 'txtDayCount'", TextView.class);
    target.txtCfare = finder.findRequiredViewAsType(source, R.id.txt_cfare, "field 'txtCfare'", TextView.class);
    target.txtCryFare = finder.findRequiredViewAsType(source, R.id.cary_fare, "field 'txtCryFare'", TextView.class);
    target.txtTotalFare = finder.findRequiredViewAsType(source, R.id.txt_tfare, "field 'txtTotalFare'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the activity that touches these fields gets a NullPointerException.
    target.mToolbar = null;
    target._payButton = null;
    target.coordinatorLayout = null;
    target.txtstart = null;
    target.txtend = null;
    target.txtsDate = null;
    target.txteDate = null;
    target.txtDayCount = null;
    target.txtCfare = null;
    target.txtCryFare = null;
    target.txtTotalFare = null;

    // Clearing the reference marks this binding as spent; it cannot be bound again.
    this.target = null;
  }
}
