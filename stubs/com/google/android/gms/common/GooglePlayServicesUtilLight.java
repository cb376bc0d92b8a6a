/* Stand-in for Google Play services' GooglePlayServicesUtilLight (not usable here): only the members this app calls. */
package com.google.android.gms.common;

public class GooglePlayServicesUtilLight {

    GooglePlayServicesUtilLight() {
    }

    /** True for the codes a user can fix: services missing (1), update required (2), disabled (3), invalid (9). */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
