/*
 * Produces localized labels for filter pickers and creates confirm/cancel dialogs for them. Labels
 * are resolved through LocalizeStringUtils from string keys. Only newDialog uses the stored
 * Context. getFiltersByConstant is static, so the settings fragments can call it without an
 * instance.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;

import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public final class SettingsDialog {

    public final Context mContext;

    public SettingsDialog(Context context) {
        mContext = context;
    }

    /**
     * Both flags true give three entries: parent, builder and builder Te. One flag gives two
     * entries: parent plus the matching one. Neither gives an empty array, so index 0 is the
     * parent entry whenever any entry exists.
     */
    public String[] getBusinessBuilderItems(boolean hasBusinessBuilder, boolean hasBusinesBuilderTe) {

        String[] businessBuilderTitles = new String[0];

        if (hasBusinessBuilder && hasBusinesBuilderTe) {
            businessBuilderTitles = new String[3];
            businessBuilderTitles[0] = LocalizeStringUtils.getString("title_filterParent");
            businessBuilderTitles[1] = LocalizeStringUtils.getString("title_filterBusinessBuilder");
            businessBuilderTitles[2] = LocalizeStringUtils.getString("title_filterBusinessBuilderTe");

        } else if (hasBusinessBuilder || hasBusinesBuilderTe) {
            businessBuilderTitles = new String[2];
            businessBuilderTitles[0] = LocalizeStringUtils.getString("title_filterParent");
            if (hasBusinessBuilder) {
                businessBuilderTitles[1] = LocalizeStringUtils.getString("title_filterBusinessBuilder");
            } else {
                businessBuilderTitles[1] = LocalizeStringUtils.getString("title_filterBusinessBuilderTe");
            }
        }

        return businessBuilderTitles;
    }

    public static String[] getFiltersByConstant(final String constants) {
        // The semicolon list is split and each key is replaced in place by its localized text,
        // keeping the order; "a;b;c" yields three labels.
        String[] filterConstants = constants.split(";");
        for (int i = 0, size = filterConstants.length; i < size; i++) {
            filterConstants[i] = LocalizeStringUtils.getString(filterConstants[i]);
        }
        return filterConstants;
    }

    public String[] getProductsByItems() {
        String[] productsBy = new String[2];
        productsBy[0] = LocalizeStringUtils.getString("title_filterVolume");
        productsBy[1] = LocalizeStringUtils.getString("title_productSalesQuantity");
        return productsBy;
    }

    public CustomAlertDialog newDialog(String title) {
        // The confirm button uses the filter-set action text, and the dialog title is passed in by
        // the caller.
        String confirmText = LocalizeStringUtils.getString("action_filterSet");
        String cancelText = LocalizeStringUtils.getString("action_cancel");
        return new CustomAlertDialog(mContext, title, confirmText, cancelText);
    }

}
