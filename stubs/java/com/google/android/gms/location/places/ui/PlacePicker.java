// Stand-in for Google Play services places UI (not served by any registry): the picker is the
// plain PlacePickerActivity; getPlace reads the name and coordinates back from its result Intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlacePicker {

    private PlacePicker() {
    }

    /** Returns null when the Intent carries no picked coordinates. */
    public static Place getPlace(Intent data, Context context) {
        if (data == null
                || !data.hasExtra(PlacePickerActivity.EXTRA_LATITUDE)
                || !data.hasExtra(PlacePickerActivity.EXTRA_LONGITUDE)) {
            return null;
        }
        String name = data.getStringExtra(PlacePickerActivity.EXTRA_NAME);
        LatLng latLng = new LatLng(data.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                data.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0));
        return new Place(name == null ? "" : name, latLng);
    }

    /** The stand-in's places carry no third-party attributions. */
    public static CharSequence getAttributions(Intent data) {
        return null;
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws the declared exceptions here; the real builder throws them when Play
            // services are missing or need repair.
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
