/*
 * Loads the activity stream page by page from a data source and pushes entries and loading states
 * to the view. refreshActivityStreamList resets the page counter and the end flag, bumps a
 * generation counter and fetches page 1 with clear set, so old rows are replaced only when the
 * first answer arrives. getActivityStreamListNextPage fetches the following page until an empty or
 * failed answer marks the end. Each callback drops answers whose captured generation is older than
 * the current one, and the current filters are sent with every page request.
 */
package com.bradetro.ebusiness.activitystream;

import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.GroupItems;

import java.util.ArrayList;

public class ActivityStreamPresenter implements ActivityStreamContract.Presenter {
    public final ActivityStreamDataSource mRepository;
    public final ActivityStreamContract.View mView;
    public ArrayList<ActivityStream> mActivityStreamList = new ArrayList<>();
    /**
     * Set by an empty or failed answer; blocks next-page requests until a refresh clears it.
     */
    public boolean mLastPageLoaded;
    /**
     * Null or empty means the filtered label is hidden.
     */
    public String[] mFilters;
    /**
     * Last requested page: a refresh sets 0, and the increment before each request makes the first
     * request ask for page 1.
     */
    public int mCurrentPage;
    /**
     * Example: a refresh raises this to 1 and requests page 1; a second refresh raises it to 2
     * before that answer comes back, so the late answer sees 1 != 2 and is discarded.
     */
    private int mListGeneration;

    public ActivityStreamPresenter(ActivityStreamDataSource repository,
                                   ActivityStreamContract.View view) {
        mRepository = repository;
        mView = view;
        // Registers itself so the view can call back into it.
        mView.setPresenter(this);
    }

    public final void getActivityStreamInternal(final boolean clear) {
        mView.showListLoader(true);
        // The page number grows before the answer is known, so after a failure the next request
        // would ask for the following page; in practice mLastPageLoaded stops further paging
        // first.
        mCurrentPage += 1;
        final int generation = mListGeneration;
        mRepository.getASList(mFilters, mCurrentPage, new EbusinessCallback<ActivityStream.ActivityStreamResult>() {
            @Override
            public void onDataLoaded(ActivityStream.ActivityStreamResult data) {
                if (generation != mListGeneration) {
                    return;
                }
                // Clearing on arrival, not when the refresh starts, keeps the old rows visible
                // while the first page loads.
                if (clear) {
                    mView.showNoDataFound(false);
                    mView.resetActivityStreamList();
                    mActivityStreamList.clear();
                }
                mActivityStreamList.addAll(data.getEntries());
                mView.showListLoader(false);
                mView.toggleLoadingView(false);
                mView.addActivityStreamList(data);
                mView.showSwipeRefreshing(false);
            }

            @Override
            public void onEmptyData() {
                if (generation != mListGeneration) {
                    return;
                }
                if (clear) {
                    mView.showNoDataFound(false);
                    mView.resetActivityStreamList();
                    mActivityStreamList.clear();
                }
                mLastPageLoaded = true;
                mView.showListLoader(false);
                mView.toggleLoadingView(false);
                // The empty message is shown only when no entries have been accumulated, e.g. page
                // 3 coming back empty leaves the rows of pages 1 and 2 on screen.
                if (mActivityStreamList.isEmpty()) {
                    mView.showNoDataFound(true);
                }
                mView.showSwipeRefreshing(false);
            }

            @Override
            public void onError(ErrorType errorType) {
                if (generation != mListGeneration) {
                    return;
                }
                if (clear) {
                    mView.showNoDataFound(false);
                    mView.resetActivityStreamList();
                    mActivityStreamList.clear();
                }
                handleError(errorType);
                mLastPageLoaded = true;
                mView.showListLoader(false);
                mView.toggleLoadingView(false);
                // Requested on every error; the view shows it only while its adapter is empty.
                mView.showNoDataFound(true);
                mView.showSwipeRefreshing(false);
            }
        });
    }

    @Override
    public void getActivityStreamListNextPage() {
        if (mLastPageLoaded) {
            return;
        }
        getActivityStreamInternal(false);
    }

    public void handleError(ErrorType errorType) {
        // No message is shown when the view is no longer active.
        if (!mView.isActive()) {
            return;
        }
        // Error types other than these three produce no message.
        if (errorType.equals(ErrorType.NETWORK_ERROR)) {
            mView.showErrorSnackBar("description_serviceFailError");
        } else if (errorType.equals(ErrorType.NO_INTERNET)) {
            mView.showErrorSnackBar("description_networkError");
        } else if (errorType.equals(ErrorType.UNAUTHORIZED)) {
            mView.handleUnauthorized();
        }
    }

    @Override
    public void initFilters() {
        mRepository.getFilters(new EbusinessCallback<String[]>() {
            @Override
            public void onDataLoaded(String[] data) {
                mFilters = data;
                refreshFiltersView();
            }

            @Override
            public void onEmptyData() {
                mFilters = null;
                refreshFiltersView();
            }

            // An error leaves mFilters and the label as they were.
            @Override
            public void onError(ErrorType errorType) {
            }
        });
    }

    @Override
    public void initMenu() {
        mRepository.getASGroupItemCategories(new EbusinessCallback<GroupItems[]>() {
            @Override
            public void onDataLoaded(GroupItems[] data) {
                // Forwards to the no-argument overload, which only shows the menu item; the
                // categories themselves are not used.
                onDataLoaded();
            }

            public void onDataLoaded() {
                mView.showMenuItem(true);
            }

            @Override
            public void onEmptyData() {
                mView.showMenuItem(false);
            }

            @Override
            public void onError(ErrorType errorType) {
            }
        });
    }

    @Override
    public void refreshActivityStreamList(boolean pullToRefresh) {
        mView.showSwipeRefreshing(pullToRefresh);
        // Pull-to-refresh relies on the swipe spinner alone; any other refresh also shows the
        // loading stub.
        if (!pullToRefresh) {
            mView.toggleLoadingView(true);
        }
        mLastPageLoaded = false;
        mCurrentPage = 0;
        mListGeneration++;
        getActivityStreamInternal(true);
    }

    public final void refreshFiltersView() {
        // For example, {"post"} shows the label, while null or an empty array hides it.
        if (mFilters != null && mFilters.length > 0) {
            mView.showFilterLabel(true);
        } else {
            mView.showFilterLabel(false);
        }
    }

    @Override
    public void setFilters(String[] filters) {
        // The filters are persisted through the repository first; the fragment triggers the reload
        // itself afterwards.
        mRepository.saveFilters(filters);
        mFilters = filters;
        refreshFiltersView();
    }
}
