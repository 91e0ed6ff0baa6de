/*
 * Carries a route origin, a destination and a waypoints string as one parameter object; each value
 * is set once by the constructor and handed back unchanged by its getter, with no null checks.
 */
package com.garnorex.topsa.shuttle.model.transaction.param;

import com.google.android.gms.maps.model.LatLng;

public class GetMapPathParam implements IParams {

    private final String mwaypoints;
    private final LatLng mOrigintLocation;
    private final LatLng mDestLocation;

    public GetMapPathParam(LatLng origintLocation, LatLng destLocation, String waypoints) {
        this.mOrigintLocation = origintLocation;
        this.mDestLocation = destLocation;
        this.mwaypoints = waypoints;
    }


    public LatLng getOriginLocation() {
        return mOrigintLocation;
    }

    public LatLng getDestinationLocation() {
        return mDestLocation;
    }

    public String getwaypoints() {
        return mwaypoints;
    }
}
