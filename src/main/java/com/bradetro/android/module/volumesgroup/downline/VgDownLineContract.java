/*
 * Declares, without behavior, the view and presenter pair for a distributor list. The presenter
 * side takes a settings Bundle, a selected level as a string, a query filter, and refresh and
 * filter actions. It also takes requests to open flag, percent or contact details for a
 * TempDownLine. The view side shows or hides a level selector, the distributor list with its level
 * volumes, a filters summary, an empty-result state and the flag and percent details.
 */
package com.bradetro.android.module.volumesgroup.downline;

import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.model.TempDownLine;

import java.util.ArrayList;
import java.util.List;

public interface VgDownLineContract {
    interface View extends BaseView<VgDownLineContract.Presenter>{

        void showLevelsGroupView(int levelsCount, int currentLevel);
        void hideLevelsGroupView();

        void showLevelAllButton();

        void showDistributors(List<FlagItem> levelVolumes, List<TempDownLine> users);

        void showFiltersView(String paramsStr);
        void setActivitySubtitle(String subtitle);

        void trackBasicFilterSelectEvent(String label);

        void showEmptyFiltersResult();
        void hideEmptyFiltersResult();
        void hideDistributors();

        void showFlagsDetails(String name, ArrayList<FlagItem> itemList);

        void showPercentDetails(String name, String achieved);

    }

    interface Presenter extends BasePresenter{
        void onSettingsReceive(Bundle settings);

        void onLevelSelected(String level);

        void setQueryFilter(String filter);

        void refreshAction();
        void viewFiltersAction();

        void openFlagDetailsDialog(String name, ArrayList<FlagItem> itemList);
        void openPercentDetailsDialog(String name, TempDownLine user, String percent);
        void openContactDetails(TempDownLine user);
    }
}
