/* Stand-in for the Google Maps Android API's MarkerOptions (not usable here): only the members this app calls. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
