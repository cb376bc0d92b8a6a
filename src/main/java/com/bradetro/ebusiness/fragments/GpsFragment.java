/*
 * Builds on BaseGpsFragment to sync the GPS report once the activity exists, honouring the RELOAD
 * argument, and to start a delayed sensor request on resume and remove rotation callbacks on stop.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class GpsFragment extends BaseGpsFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean reload = getArguments().getBoolean("RELOAD", false);

        if (presenter != null) {
            presenter.syncGpsReport(reload);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestSensorPostDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        removeRotationCallbacks();
    }
}
