/*
 * Defines the awards screen. The view shows a profile header, a pager of trophy awards and three
 * lists named leading, sharing and building, each with its own no-data toggle, plus controls for
 * loading and refresh. The presenter adds nothing to the base start, and AwardDetailListener
 * reports a tapped award.
 */
package com.bradetro.android.module.volumesgroup.award;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.AwardData;

import java.util.ArrayList;

public interface AwardsContract {

    interface View extends BaseView<Presenter> {

        void showProfile(String imageUrl, String name, String title);

        void showTrophyAwards(ArrayList<AwardData.Award> trophyAwards);

        /**
         * index is a position in the list given to showTrophyAwards, and the presenter skips this
         * call when the value is -1.
         */
        void setActiveTrophy(int index);

        void showLeadingAwards(ArrayList<AwardData.Award> leadingAwards);

        void showSharingAwards(ArrayList<AwardData.Award> sharingAwards);

        void showBuildingAwards(ArrayList<AwardData.Award> buildingAwards);

        void showAwardsView(boolean show);

        /**
         * The presenter calls this instead of showLeadingAwards when that list is empty, and the
         * sharing and building resets follow the same rule.
         */
        void resetLeadingAwards();

        void resetSharingAwards();

        void resetBuildingAwards();

        void hideRefreshView();

        /**
         * The presenter leaves refresh enabled only after a failed load.
         */
        void enableRefreshView(boolean isEnable);

        void showTrophyPagerSection(boolean show);

        void showTrophyAwardsNoData(boolean show);

        void showLeadingAwardsNoData(boolean show);

        void showSharingAwardsNoData(boolean show);

        void showBuildingAwardsNoData(boolean show);

    }

    interface Presenter extends BasePresenter {

    }

    interface AwardDetailListener {

        void onAwardClick(AwardData.Award award);
    }


}
