package com.bradetro.android.module.volumesgroup.earnings.sharinggoal;

public interface SharingGoalViewContract {

    interface OnActionsClickListener {

        void onAddButtonClick();

        void onEditButtonClick(int posItem);
    }
}
