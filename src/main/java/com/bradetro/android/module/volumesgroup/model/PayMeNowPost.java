/*
 * Request body with a single simulate flag, false unless set.
 */
package com.bradetro.android.module.volumesgroup.model;

public class PayMeNowPost {
    public boolean simulate;
}
