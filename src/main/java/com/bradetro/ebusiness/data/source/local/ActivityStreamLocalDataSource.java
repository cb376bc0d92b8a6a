/*
 * Serves the activity stream's on-device storage through OfficeDBHelper. Summaries can be saved,
 * read and deleted, and filter categories can be saved and then read back through an
 * EbusinessCallback. Every other ActivityStreamDataSource operation throws
 * UnsupportedOperationException, so callers must send those operations to a data source that
 * implements them.
 */
package com.bradetro.ebusiness.data.source.local;

import android.content.Context;

import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.provider.OfficeDBHelper;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public class ActivityStreamLocalDataSource implements ActivityStreamDataSource {

    /**
     * Static slot typed as the interface; nothing in this class assigns it, so whatever code sets
     * it decides which instance is shared.
     */
    public static ActivityStreamDataSource INSTANCE;

    /**
     * Set once in the constructor. The save and filter-category methods check it for null before
     * use, while getSummaryList and deleteSummaryList call it directly.
     */
    public OfficeDBHelper mDbHelper;

    public ActivityStreamLocalDataSource(Context context) {
        // OfficeDBHelper.getHelper supplies the helper for the given context, and this instance
        // keeps it for all later calls.
        mDbHelper = OfficeDBHelper.getHelper(context);
    }

    @Override
    public void getFilters(EbusinessCallback<String[]> callback) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveFilters(String[] list) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void getASGroupItemCategories(
            EbusinessCallback<GroupItems[]> callback) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveASGroupItemCategories(GroupItems[] groupItem) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void getASList(String[] filters,
            int page,
            EbusinessCallback<ActivityStream.ActivityStreamResult> callback) {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public Observable<AsSummary.Response> getAsSummaryObservable() {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveASSummaryList(Collection<AsSummary> list) {
        // With a null helper the save does nothing, and the caller gets no signal that nothing was
        // stored.
        if (mDbHelper != null) {
            mDbHelper.saveAsSummaryResult(list);
        }
    }

    @Override
    public List<AsSummary> getSummaryList() {
        // Returns whatever list the helper produces, with no null or empty mapping at this level.
        return mDbHelper.getAsSummaryList();
    }

    @Override
    public void deleteSummaryList(List<AsSummary> list) {
        mDbHelper.deleteAsSummaryList(list);
    }

    @Override
    public Observable<Object> syncActivityStreamBadge() {
        throw new UnsupportedOperationException("Operation is not available!");
    }

    @Override
    public void saveASFilterCategories(ASFilterCategory[] asFilterList) {
        if (mDbHelper != null) {
            mDbHelper.saveASFilterCategories(asFilterList);
        }
    }

    /**
     * Reads synchronously and ends in exactly one callback call. The isNeedRefresh flag is not
     * consulted, so a refresh request still gets whatever is currently stored.
     */
    @Override
    public void getASFilterCategories(boolean isNeedRefresh,
            EbusinessCallback<ASFilterCategory[]> callback) {
        if (mDbHelper == null) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        ASFilterCategory[] categories = mDbHelper.getASFilterCategories();
        // A null array is reported as UNKNOWN_ERROR while a zero-length array is reported as
        // onEmptyData. This lets callers tell a failed read apart from a read that found nothing.
        if (categories == null) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        } else if (categories.length == 0) {
            callback.onEmptyData();
        } else {
            callback.onDataLoaded(categories);
        }
    }

    @Override
    public Observable<ASFilterCategory[]> getFilterCategoriesObservable() {
        throw new UnsupportedOperationException("Operation is not available!");
    }
}
