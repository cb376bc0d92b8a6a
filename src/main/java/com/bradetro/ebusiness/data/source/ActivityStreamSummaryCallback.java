/*
 * Wraps another callback: data is saved to the repository's local source before being forwarded,
 * while empty and error signals pass straight through. Both fields have no constructor here and
 * must be set before any callback arrives.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.ebusiness.model.AsSummary;

import java.util.List;

public class ActivityStreamSummaryCallback implements EbusinessCallback<List<AsSummary>> {

    ActivityStreamRepository repository;
    EbusinessCallback callback;

    @Override
    public void onEmptyData() {
        callback.onEmptyData();
    }

    @Override
    public void onError(ErrorType code) {
        callback.onError(code);
    }

    @Override
    public void onDataLoaded(List<AsSummary> data) {
        repository.mLocalDataSource.saveASSummaryList(data);
        callback.onDataLoaded(data);
    }
}
