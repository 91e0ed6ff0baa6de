/*
 * Looks up each view the activity binds by its id in the constructor and writes it into the
 * matching field, then sets every one of those fields back to null in unbind. The field names and
 * types here must match the @BindView fields in WalletActivity, since they are assigned directly.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so each id must exist in the inflated layout. The quoted field name
   * is the label the finder uses when reporting a missing or wrongly typed view.
   */
  public WalletActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPaytmConnect = finder.findRequiredViewAsType(source, R.id.paytm_connect, "field 'mPaytmConnect'", TextView.class);
    target.mAvailableTxt = finder.findRequiredViewAsType(source, R.id.available_txt, "field 'mAvailableTxt'", TextView.class);
    target.mPaytmAmount = finder.findRequiredViewAsType(source, R.id.paytm_amount, "field 'mPaytmAmount'", TextView.class);
    target.mInputAmount = finder.findRequiredViewAsType(source, R.id.input_amount, "field 'mInputAmount'", EditText.class);
    target.mHundredInc = finder.findRequiredViewAsType(source, R.id.hundred_increment, "field 'mHundredInc'", TextView.class);
    target.mFiveHundredInc = finder.findRequiredViewAsType(source, R.id.fivehundred_increment, "field 'mFiveHundredInc'", TextView.class);
    target.mThousandInc = finder.findRequiredViewAsType(source, R.id.thousand_increment, "field 'mThousandInc'", TextView.class);
    target.mMobile = finder.findRequiredViewAsType(source, R.id.paytm_mobile, "field 'mMobile'", TextView.class);
    target.mAddMoney = finder.findRequiredViewAsType(source, R.id.add_money, "field 'mAddMoney'", Button.class);
    // The progress wheel field is a plain View, so it is looked up without a type cast.
    target._balanceProgressWheel = finder.findRequiredView(source, R.id.progress_weel, "field '_balanceProgressWheel'");
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPaytmConnect = null;
    target.mAvailableTxt = null;
    target.mPaytmAmount = null;
    target.mInputAmount = null;
    target.mHundredInc = null;
    target.mFiveHundredInc = null;
    target.mThousandInc = null;
    target.mMobile = null;
    target.mAddMoney = null;
    target._balanceProgressWheel = null;
    target.coordinatorLayout = null;

    this.target = null;
  }
}
