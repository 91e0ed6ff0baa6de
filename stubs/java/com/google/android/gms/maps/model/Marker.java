// Stand-in for Google Play services maps (not served by any registry): a marker on the stand-in
// GoogleMap, keeping its position, icon, title, snippet, rotation and whether its info window shows.
// getPosition/setPosition let ObjectAnimator move it (Property.of(Marker.class, LatLng.class, "position")).
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private float rotation;
    private boolean infoWindowShown;

    /**
     * Public here; real Markers come only from GoogleMap.addMarker.
     */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public String toString() {
        return "Marker{" + title + ", " + snippet + ", " + position + "}";
    }
}
