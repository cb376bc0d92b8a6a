/* Stand-in for the Google Maps Android API's Marker (not usable here): a marker added to the map. */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
