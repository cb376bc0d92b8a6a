package com.bradetro.android.module.volumesgroup.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Single-choice picker dialog with a title, a confirm button and a cancel button. The row chosen
 * is reported to the listener only when the confirm button is pressed.
 */
public class CustomAlertDialog {

    /**
     * Receives the index of the confirmed row.
     */
    public abstract static class BaseDialogListener {
        public abstract void onItemDialogSelected(int selectedItem);
    }

    public final Context mContext;
    public final String mTitle;
    public final String mPositiveTitle;
    public final String mNegativeTitle;
    public AlertDialog mDialog;
    public int mCheckedItem = -1;

    public CustomAlertDialog(Context context, String title, String positiveTitle, String negativeTitle) {
        mContext = context;
        mTitle = title;
        mPositiveTitle = positiveTitle;
        mNegativeTitle = negativeTitle;
    }

    /**
     * Shows the items with selectedIndex checked (-1 for none). Confirming with no row checked
     * reports nothing. A dialog of this instance that is still showing is replaced.
     */
    public void showDialog(String[] items, int selectedIndex, final BaseDialogListener listener) {
        dismiss();
        mCheckedItem = selectedIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mTitle);
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCheckedItem = which;
            }
        });
        builder.setPositiveButton(mPositiveTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null && mCheckedItem > -1) {
                    listener.onItemDialogSelected(mCheckedItem);
                }
            }
        });
        builder.setNegativeButton(mNegativeTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
