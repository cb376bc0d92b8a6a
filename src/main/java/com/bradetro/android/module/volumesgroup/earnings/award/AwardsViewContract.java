package com.bradetro.android.module.volumesgroup.earnings.award;

import android.view.View;

public interface AwardsViewContract {

    interface OnAwardClickListener {

        /**
         * The listener receives the clicked view itself rather than any award data.
         */
        void onAwardClick(View button);
    }
}
