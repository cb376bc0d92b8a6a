/* Stand-in for Google Play services Tasks' OnCompleteListener (not usable here). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
