/*
 * Defines a sharing goal view that is set up with a fragment manager and title, receives goals, a
 * current position and an editable flag, and shows content or a no-data message. Add and edit taps
 * return through the nested listener.
 */
package com.bradetro.android.module.volumesgroup.earnings.sharinggoal;

import androidx.fragment.app.FragmentManager;

import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

import java.util.List;

public interface SharingGoalViewContract {

    void initComponent(FragmentManager fragmentManager, String title);

    void setCurrentPosition(int currentPosition);

    void setEditable(boolean editable);

    void setNoDataMessage(CharSequence message);

    void setOnActionsClickListener(OnActionsClickListener listener);

    void setSharingGoalsData(List<SharingGoalData.SharingGoal> goals);

    void showContent();

    /**
     * Edit passes the position of the tapped item, while add takes no arguments.
     */
    interface OnActionsClickListener {

        void onAddButtonClick();

        void onEditButtonClick(int posItem);
    }
}
