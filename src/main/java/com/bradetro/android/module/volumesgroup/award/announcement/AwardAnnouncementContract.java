/*
 * Pairs a view and a presenter for award announcements, where the view shows either one award or
 * several and takes its presenter through setPresenter.
 */
package com.bradetro.android.module.volumesgroup.award.announcement;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.AwardData;

import java.util.ArrayList;

public interface AwardAnnouncementContract {

    interface View {

        void setPresenter(Presenter presenter);

        void showSingleAward(@NonNull AwardData.Award award);

        void showMultipleAwards(@NonNull ArrayList<AwardData.Award> awards);
    }

    interface Presenter {

        /**
         * Must be called before prepareBadges, which reads the stored list.
         */
        void setAwardAnnouncement(ArrayList<AwardData.Award> awardAnnouncements);

        void prepareBadges();

    }
}
