/* Stand-in for Google Play services' GoogleApiAvailability (not usable here): reports the services as available. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {

    /** The result code for usable services (ConnectionResult.SUCCESS). */
    public static final int SUCCESS = 0;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Always SUCCESS: the stand-in map needs no installed services. */
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return SUCCESS;
    }

    /** Shows nothing (there is never an error to resolve) and returns false. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return false;
    }
}
