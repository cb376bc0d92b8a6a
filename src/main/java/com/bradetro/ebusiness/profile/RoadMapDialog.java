package com.bradetro.ebusiness.profile;

import android.content.Context;

import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.List;

/**
 * Builds the road map pickers of the edit profile screen.
 */
public final class RoadMapDialog {

    private RoadMapDialog() {
    }

    /**
     * The date picker is titled with the road map date label, the level picker with the level
     * label.
     */
    public static CustomAlertDialog newInstance(Context context, boolean isDate) {
        String title = VgTextUtil.getString(isDate ? "title_editProfileRoadMapDate" : "title_editProfileRoadmapLevel");
        return new CustomAlertDialog(context, title, VgTextUtil.getString("action_done"),
                VgTextUtil.getString("action_cancel"));
    }

    /**
     * The descriptions of items, in the same order, so a picked index points into items.
     */
    public static String[] getOptions(List<RoadMapItem> items) {
        String[] options = new String[items.size()];
        for (int i = 0; i < options.length; i++) {
            options[i] = items.get(i).description;
        }
        return options;
    }
}
