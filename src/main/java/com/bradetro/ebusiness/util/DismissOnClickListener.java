/*
 * Shared, stateless dialog click listener that dismisses the dialog without cancelling it,
 * whichever button was pressed; cancel listeners are not fired.
 */
package com.bradetro.ebusiness.util;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    private DismissOnClickListener() {
        // intentionally blank
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
