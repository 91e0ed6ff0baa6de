/*
 * A Serializable holder for a picked place's description and its coordinates in degrees, carried
 * back to the caller as an Intent extra. The fixed serialVersionUID keeps the serialized form
 * stable while the fields stay the same.
 */
package com.garnorex.topsa.shuttle.ui.PlacePicker;

import java.io.Serializable;

/**
 * A place picked in PlacePicker.
 */
public class PlaceDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String description;
    public double latitude;
    public double longitude;

    public PlaceDetail(String description, double latitude, double longitude) {
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
