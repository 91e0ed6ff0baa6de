/*
 * Assigns each @BindView field of FeedBacActivity from the inflated views and later clears them.
 * The constructor looks each view up by id through finder with a type check, and unbind sets the
 * same fields back to null. A binding can be unbound once; the second call throws.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

/**
 * Generic so a subclass of FeedBacActivity binds through the same class; target is kept so unbind
 * can clear the fields, and a null target marks a binding already cleared.
 */
public class FeedBacActivity_ViewBinding<T extends FeedBacActivity> implements Unbinder {
  protected T target;

  public FeedBacActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // source or the view has another type, so the layout must contain every id looked up here.
    target.feedbackStar = finder.findRequiredViewAsType(source, R.id.feedback_rating, "field 'feedbackStar'", RatingBar.class);
    target.issueLayout = finder.findRequiredViewAsType(source, R.id.lyt_issue, "field 'issueLayout'", LinearLayout.class);
    target.delayLayout = finder.findRequiredViewAsType(source, R.id.lyt_delay, "field 'delayLayout'", LinearLayout.class);
    target.noshuttleLayout = finder.findRequiredViewAsType(source, R.id.lyt_noshuttle, "field 'noshuttleLayout'", LinearLayout.class);
    target.behaviourLayout = finder.findRequiredViewAsType(source, R.id.lyt_behaviour, "field 'behaviourLayout'", LinearLayout.class);
    target.routeLayout = finder.findRequiredViewAsType(source, R.id.lyt_routedesign, "field 'routeLayout'", LinearLayout.class);
    target.qualityLayout = finder.findRequiredViewAsType(source, R.id.lyt_quality, "field 'qualityLayout'", LinearLayout.class);
    target.otherLayout = finder.findRequiredViewAsType(source, R.id.lyt_others, "field 'otherLayout'", LinearLayout.class);
    target.commentInput = finder.findRequiredViewAsType(source, R.id.feedback_comment, "field 'commentInput'", EditText.class);
    target.submitBtn = finder.findRequiredViewAsType(source, R.id.feedback_submit, "field 'submitBtn'", Button.class);
    target.txtFrom = finder.findRequiredViewAsType(source, R.id.txt_frm, "field 'txtFrom'", TextView.class);
    target.txtTo = finder.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
    target.txtRouteId = finder.findRequiredViewAsType(source, R.id.txt_tripid, "field 'txtRouteId'", TextView.class);
    target.txtRouteDate = finder.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txtRouteDate'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedbackStar = null;
    target.issueLayout = null;
    target.delayLayout = null;
    target.noshuttleLayout = null;
    target.behaviourLayout = null;
    target.routeLayout = null;
    target.qualityLayout = null;
    target.otherLayout = null;
    target.commentInput = null;
    target.submitBtn = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtRouteId = null;
    target.txtRouteDate = null;
    target.mToolbar = null;
    target.coordinatorLayout = null;

    // Dropping the reference releases the activity and makes any later unbind hit the check above.
    this.target = null;
  }
}
