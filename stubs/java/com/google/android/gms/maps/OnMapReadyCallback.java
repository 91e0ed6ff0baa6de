// Stand-in for Google Play services maps (not served by any registry): receives the GoogleMap
// from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
