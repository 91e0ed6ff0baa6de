/*
 * Fills the activity's WebView field from the view with id paytm_web in the given source, and sets
 * it back to null on unbind.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * Holds the target so unbind can clear the fields it set.
 */
public class PaytmAddMoneyActivity_ViewBinding<T extends PaytmAddMoneyActivity> implements Unbinder {
  protected T target;

  public PaytmAddMoneyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // Throws, naming the field, if no view has that id or the view is not a WebView.
    target.mPaytmWebPage = finder.findRequiredViewAsType(source, R.id.paytm_web, "field 'mPaytmWebPage'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPaytmWebPage = null;

    this.target = null;
  }
}
