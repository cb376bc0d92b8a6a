/*
 * Contract met by the repository and by the local and remote sources it combines for activity
 * stream data. Lookups report through EbusinessCallback or return RxJava Observables, and the save
 * methods write without reporting back.
 */
package com.bradetro.ebusiness.data.source;

import androidx.annotation.NonNull;

import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.GroupItems;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface ActivityStreamDataSource {

    void getASList(String[] filterList, int page, @NonNull EbusinessCallback<ActivityStream.ActivityStreamResult> callback);

    void saveASFilterCategories(ASFilterCategory[] categories);

    void saveASGroupItemCategories(GroupItems[] items);

    void getFilters(@NonNull EbusinessCallback<String[]> callback);

    /**
     * In the repository, true forces a remote load; other implementations receive the flag as
     * passed.
     */
    void getASFilterCategories(boolean fetch, @NonNull EbusinessCallback<ASFilterCategory[]> callback);

    void getASGroupItemCategories(@NonNull EbusinessCallback<GroupItems[]> callback);

    void saveFilters(String[] filterList);

    void saveASSummaryList(Collection<AsSummary> data);

    void deleteSummaryList(List<AsSummary> data);

    List<AsSummary> getSummaryList();

    Observable<ASFilterCategory[]> getFilterCategoriesObservable();

    Observable<AsSummary.Response> getAsSummaryObservable();

    /**
     * In the repository, emits once both filter categories and summaries have been fetched.
     */
    Observable<Object> syncActivityStreamBadge();
}
