/*
 * ButterKnife binding for PlaneFragment's views. The constructor looks up each id in the source
 * through the Finder, checks its type and stores it in the matching field of the fragment. unbind
 * sets the same fields back to null and drops the target. The constructor must run before unbind,
 * and unbind may run only once, since a second call finds the target gone and throws.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garnorex.topsa.shuttle.R;

public class PlaneFragment_ViewBinding<T extends PlaneFragment>implements Unbinder {
    /**
     * The fragment whose fields are bound; it becomes null once unbind has run, which marks the
     * bindings as cleared.
     */
    protected T target;

    public PlaneFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted text names the field in the error findRequiredViewAsType raises when the id
        // is absent from the source or the view has another type, so every listed view must exist
        // in the layout.
        target.crdPickup = finder.findRequiredViewAsType(source, R.id.card_view_pickup, "field 'crdPickup'", CardView.class);
        target.crdDrop = finder.findRequiredViewAsType(source, R.id.card_view_drop, "field 'crdDrop'", CardView.class);
        target.crdTrack = finder.findRequiredViewAsType(source, R.id.card_view_track, "field 'crdTrack'", CardView.class);
        target.crdShortRoute = finder.findRequiredViewAsType(source, R.id.card_short_route, "field 'crdShortRoute'", CardView.class);
        target.rgRideType = finder.findRequiredViewAsType(source, R.id.rgRideType, "field 'rgRideType'", RadioGroup.class);
        target.txtdDate = finder.findRequiredViewAsType(source, R.id.txt_dDate, "field 'txtdDate'", TextView.class);
        target.txtpDate = finder.findRequiredViewAsType(source, R.id.txt_pDate, "field 'txtpDate'", TextView.class);
        // txtOutTime is bound to the txt_dTime view, and txtInTime, on the next line, to
        // txt_pTime.
        target.txtOutTime = finder.findRequiredViewAsType(source, R.id.txt_dTime, "field 'txtOutTime'", TextView.class);
        target.txtInTime = finder.findRequiredViewAsType(source, R.id.txt_pTime, "field 'txtInTime'", TextView.class);
        target.imgTravelType = finder.findRequiredViewAsType(source, R.id.img_travel_type, "field 'imgTravelType'", ImageView.class);
        target.imgRideType = finder.findRequiredViewAsType(source, R.id.ride_img, "field 'imgRideType'", ImageView.class);
        target.fixedRoute = finder.findRequiredViewAsType(source, R.id.fixed_route, "field 'fixedRoute'", FloatingActionButton.class);
        target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.txtFromTrack = finder.findRequiredViewAsType(source, R.id.txt_frm_track, "field 'txtFromTrack'", TextView.class);
        target.txtToTrack = finder.findRequiredViewAsType(source, R.id.txt_to_track, "field 'txtToTrack'", TextView.class);
        target.txtTrackDate = finder.findRequiredViewAsType(source, R.id.track_date, "field 'txtTrackDate'", TextView.class);
        target.txtTrackAction = finder.findRequiredViewAsType(source, R.id.track_action, "field 'txtTrackAction'", TextView.class);
        // btnFixedShuttle is bound to the btn_find_shuttle id.
        target.btnFixedShuttle = finder.findRequiredViewAsType(source, R.id.btn_find_shuttle, "field 'btnFixedShuttle'", Button.class);
        target.checkFixedShuttle = finder.findRequiredViewAsType(source, R.id.check_fixed_shuttle, "field 'checkFixedShuttle'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the check and the clearing use one reference.
        T target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field set in the constructor is nulled, so the fragment keeps no reference to the
        // views after unbind.
        target.crdPickup = null;
        target.crdDrop = null;
        target.crdTrack = null;
        target.crdShortRoute = null;
        target.rgRideType = null;
        target.txtdDate = null;
        target.txtpDate = null;
        target.txtOutTime = null;
        target.txtInTime = null;
        target.imgTravelType = null;
        target.imgRideType = null;
        target.fixedRoute = null;
        target.coordinatorLayout = null;
        target.txtFromTrack = null;
        target.txtToTrack = null;
        target.txtTrackDate = null;
        target.txtTrackAction = null;
        target.btnFixedShuttle = null;
        target.checkFixedShuttle = null;
        // Clearing the target last marks this binding as used up.
        this.target = null;
    }
}
