// Stand-in for Google Play services maps (not served by any registry): a camera move, kept as
// plain values (bounds to show, view size in px or 0 for the map's own size, padding in px).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * The real CameraUpdate is opaque; these getters exist only in this stub, for inspection.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return "CameraUpdate{" + bounds + ", " + width + "x" + height + ", padding " + padding + "}";
    }
}
