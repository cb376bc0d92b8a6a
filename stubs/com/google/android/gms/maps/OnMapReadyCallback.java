/* Stand-in for the Google Maps Android API's OnMapReadyCallback (not usable here). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
