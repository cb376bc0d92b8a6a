/*
 * Declares the two sides of the activity-stream screen. The View, a BaseView typed with this
 * Presenter, receives result pages, toggles the list loader, filter label, menu item and swipe
 * refresh, and can reset its list. The Presenter sets up filters and the menu, refreshes or pages
 * the list, and accepts filter values.
 */
package com.bradetro.ebusiness.activitystream;

import com.bradetro.ebusiness.BaseView;
import com.bradetro.ebusiness.model.ActivityStream;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ActivityStreamContract {

    interface View extends BaseView<Presenter> {

        void addActivityStreamList(ActivityStream.ActivityStreamResult result);

        void showListLoader(boolean isLoading);

        void showFilterLabel(boolean isLoading);

        void showMenuItem(boolean showItem);

        void showSwipeRefreshing(boolean isRefreshing);

        void resetActivityStreamList();
    }

    interface Presenter {

        void initFilters();

        void initMenu();

        void refreshActivityStreamList(boolean clearList);

        void getActivityStreamListNextPage();

        void setFilters(String[] filterArray);
    }
}
