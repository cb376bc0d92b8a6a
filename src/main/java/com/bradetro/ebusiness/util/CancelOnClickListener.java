/*
 * Shared, stateless dialog click listener that cancels the dialog, so any cancel listener set on
 * it also fires, whichever button was pressed.
 */
package com.bradetro.ebusiness.util;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

    public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    private CancelOnClickListener() {
        // intentionally blank
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
