/*
 * Adds three navigation callbacks to the inherited detail listener; two receive the triggering
 * View.
 */
package com.bradetro.ebusiness.ui;

import android.view.View;

import com.bradetro.android.module.volumesgroup.VolumesContract;

public interface DetailScreenContract extends VolumesContract.openDetailListener {

    public void openActivityStream();

    public void openMessageCenter(View v);

    public void openGpsReport(View v);


}
