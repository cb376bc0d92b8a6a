/*
 * Stand-in for the Google Maps Android API's SupportMapFragment (not usable here): a plain text view
 * describing its GoogleMap; getMapAsync calls back on the main thread with that map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private TextView textView;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * Posts the callback at once, even before any view exists, where the library calls back only
     * once its map is ready for use.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(map.describe());
        map.onChange = new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    textView.setText(map.describe());
                }
            }
        };
        return textView;
    }

    @Override
    public void onDestroyView() {
        map.onChange = null;
        textView = null;
        super.onDestroyView();
    }
}
