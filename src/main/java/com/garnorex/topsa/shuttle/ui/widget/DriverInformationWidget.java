/*
 * A vertical LinearLayout that inflates widget_driver_information into itself and hands out its
 * two TextViews as public fields for the caller to fill: driver_reach_time and driver_vehicle_no.
 */
package com.garnorex.topsa.shuttle.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;

/**
 * The driver panel of the tracking screen: the estimated reach time and the cab number, filled by
 * TrackingActivity through the two public fields. Its own layout is widget_driver_information.
 */
public class DriverInformationWidget extends LinearLayout {

    public TextView mReachTimeView;
    public TextView mDriverVehicleTextView;

    public DriverInformationWidget(Context context) {
        // Code-built instances go through the two-argument constructor with no attributes, so both
        // paths inflate the same layout.
        this(context, null);
    }

    public DriverInformationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the inflated views become this layout's own children,
        // which is why findViewById on the next lines finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_driver_information, this, true);
        mReachTimeView = (TextView) findViewById(R.id.driver_reach_time);
        mDriverVehicleTextView = (TextView) findViewById(R.id.driver_vehicle_no);
    }
}
