/*
 * A selection dialog whose choices are whole numbers, shown as strings. It remembers a selected
 * index, with -1 meaning none, and uses the inherited showDialog to display the choices.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;

import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;

import java.util.List;

public final class AdditionalLevelsDialog extends CustomAlertDialog {
    /**
     * -1 means nothing is selected yet.
     */
    public int selectedIndex = -1;
    public String[] mOptions;

    public AdditionalLevelsDialog(final Context context, final String title, final String positiveTitle,
                                  final String negativeTitle) {
        super(context, title, positiveTitle, negativeTitle);
    }

    public String[] getOptions() {
        return mOptions;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getSelectedOption() {
        // With index -1 this returns an empty string. For options [3, 5] and index 1 it returns
        // "5". mOptions stays null until setOptions is called.
        return (selectedIndex > -1) ? mOptions[selectedIndex] : "";
    }

    public void setOptions(final List<Integer> options) {
        // Each integer becomes its decimal text in list order; for example [2, 4] becomes {"2",
        // "4"}.
        mOptions = new String[options.size()];
        int i = 0;
        for (final int option : options) {
            mOptions[i] = "" + option;
            i++;
        }
    }

    public void show(final VolumesSummaryFragment.AdditionalLevelsDialogListener completedListener) {
        // The stored index and the current options are passed to showDialog, so setOptions has to
        // be called first.
        showDialog(getOptions(), selectedIndex, completedListener);
    }

}
