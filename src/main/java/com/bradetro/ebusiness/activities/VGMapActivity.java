/*
 * Shows a map with one marker at the postal address passed in the "address" intent extra. onStart
 * checks that Google Play services is available, then asks the layout's map fragment for its map.
 * onMapReady geocodes the address on a worker thread and posts the marker and camera move back to
 * the UI thread. Every user interaction closes the screen if the stored inactivity state says the
 * user has been idle, then records the new interaction time.
 */
package com.bradetro.ebusiness.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.R;

import java.io.IOException;
import java.util.List;

public class VGMapActivity extends FragmentActivity implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(BaseActivity.getTheme(this));
        setContentView(R.layout.activity_map_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // 12451000 is the minimum Play services version required
        int errorCode = availability.isGooglePlayServicesAvailable(this, 12451000);
        // A result of 0 is ConnectionResult.SUCCESS. A recoverable problem gets the library's own
        // dialog, with 1001 as its request code. Any other problem shows a toast and finishes the
        // activity.
        if (errorCode != 0) {
            if(GooglePlayServicesUtilLight.isUserRecoverableError(errorCode)) {
                availability.showErrorDialogFragment(this, errorCode, 1001, null);
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
        }
        // The map fragment is declared in activity_map_view. getMapAsync calls onMapReady once the
        // map is ready, and this request is made again on every onStart.
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
    }

    @Override

    public void onMapReady(final GoogleMap map) {
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            String address = getIntent().getStringExtra("address");
            // The address is flattened to one line before geocoding, e.g. "12 Main
            // St\nSpringfield" becomes "12 Main St, Springfield".
            final String oneLineAddress = address.replace("\n", ", ");

            final Geocoder geocoder = new Geocoder(this);
            // The geocoder may go to the network, so it runs off the main thread, and the marker
            // and camera are set back on it.
            new Thread(() -> {
                // These zeros remain the coordinates whenever the geocoder finds no match or
                // throws IOException, so the marker then lands at 0,0.
                double latitude = 0.0;
                double longitude = 0.0;
                try {
                    // Only the first and best match is requested and used.
                    List<Address> addresses = geocoder.getFromLocationName(oneLineAddress, 1);
                    if (addresses.size() > 0) {
                        latitude = addresses.get(0).getLatitude();
                        longitude = addresses.get(0).getLongitude();
                    }
                } catch (IOException ex) {
                    FileManager.logError(ex);
                }
                final LatLng coordinates = new LatLng(latitude, longitude);

                // GoogleMap may only be changed on the main thread, so the marker and camera work
                // is posted back to it.
                runOnUiThread(() -> {
                    // Adds a marker at the geocoded address
                    MarkerOptions markerOptions = new MarkerOptions().position(coordinates);
                    map.addMarker(markerOptions);

                    // Builds a camera update centred on the address at zoom 10
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinates, 10.0F);

                    // Moves the camera
                    map.animateCamera(cameraUpdate);
                });
            }).start();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The inactivity check runs before the new interaction time is stored, so it still sees
        // the previous timestamp.
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            finish();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }
}
