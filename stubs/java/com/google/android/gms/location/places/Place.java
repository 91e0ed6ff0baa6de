// Stand-in for Google Play services places (not served by any registry): the place returned by
// the stand-in PlacePicker, a name and a position (the name doubles as the address).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    private final String name;
    private final LatLng latLng;

    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    /** The stand-in has no place ids: the id is made from the position. */
    public String getId() {
        return latLng.latitude + "," + latLng.longitude;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
