/* Stand-in for Google Play services Tasks' OnFailureListener (not usable here). */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
