package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface LeaderboardsContract {

    /**
     * Two sections, the type list and one type's detail, each with its own "no data" state.
     */
    interface View extends BaseView<Presenter> {

        void loadTypes(List<String> typeTitles, int selectedIndex);

        void showTypesNoData();

        void loadTypeDetail(LeaderBoard typeData);

        void showTypeDetailNoData();

        void refreshAvatar();

        void showTypeDetailSection(boolean show);

        void showEmptyLeaderboard();

        void showLeaderboardTrySection(boolean show);
    }

    /**
     * Positions are those of the type picker, already changed when they arrive.
     */
    interface Presenter extends BasePresenter {

        void onNextTypeClicked(int position);

        void onPreviousTypeClicked(int position);

        void onTypeSelected(int position);

        void onEditLeaderboardClicked();
    }

}
