/*
 * Response holder with a single success flag, false by default.
 */
package com.bradetro.android.module.volumesgroup.data;

public class CreateUpdateSharingGoalResponse {
    public boolean success;

}
