// Stand-in for Google Play services maps (not served by any registry): a marker icon, kept as the
// drawable resource id it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The real class exposes no resource id.
     */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{0x" + Integer.toHexString(resourceId) + "}";
    }
}
