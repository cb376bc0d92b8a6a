/*
 * Loads month history from the earnings data source and turns it into graph input for the view.
 * The constructor registers this presenter with the view. start and syncMonthHistory show loading
 * and query the repository, which answers through onSuccess or onError on this same object.
 * onSuccess builds three arrays that share one index and tracks the largest amount, while empty
 * results and errors are handled by BaseViewUtils.
 */
package com.bradetro.android.module.volumesgroup.earnings.history;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

/**
 * The presenter for the fragment that shows the month history graph.
 *
 * @see {@link MonthHistoryGraphContract}
 *
 */
public class MonthHistoryGraphPresenter
        implements MonthHistoryGraphContract.Presenter, ResponseCallback<EarningsData.MonthHistory[]> {

    public EarningsDataSource repository;

    public MonthHistoryGraphContract.View view;

    /**
     * Both arguments are required: a null one throws NullPointerException, and setPresenter is
     * called only after both checks pass.
     */
    public MonthHistoryGraphPresenter(EarningsDataSource repository, MonthHistoryGraphContract.View view) {
        if (repository == null) {
            throw new NullPointerException();
        }
        this.repository = repository;

        if (view == null) {
            throw new NullPointerException();
        }
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void syncMonthHistory() {
        view.toggleLoadingView(true);
        repository.getMonthHistory(this);
    }

    @Override
    public void onSuccess(EarningsData.MonthHistory[] response) {
        // A null or zero-length response counts as no data, so loading is hidden and the no-data
        // state is shown if the view is active.
        if (response == null || response.length <= 0) {
            BaseViewUtils.onEmptyData(view);
            return;
        }

        view.showNoDataFound(false);
        view.toggleLoadingView(false);

        Number[] allDisplayableAmounts = new Number[response.length];
        String[] displayableLabels = new String[response.length];
        String[] periodAmounts = new String[response.length];

        // Double.MIN_VALUE is the smallest positive double, so if every amount is zero or negative
        // the maximum stays at that value. For amounts 3, 7 and 5 the loop ends with 7.
        Number maxDisplayableAmount = Double.MIN_VALUE;

        for (int i = 0; i < response.length; i++) {
            EarningsData.MonthHistory monthHistory = response[i];

            allDisplayableAmounts[i] = monthHistory.amount;
            displayableLabels[i] = monthHistory.label;
            periodAmounts[i] = monthHistory.period
                    .replace("-", "/"); // All data will chart will show "/" like 2007/08 instead of -i.e. 2007-08

            if (allDisplayableAmounts[i].doubleValue() > maxDisplayableAmount.doubleValue()) {
                maxDisplayableAmount = allDisplayableAmounts[i];
            }
        }

        // Only graph drawing checks isActive; the showNoDataFound and toggleLoadingView calls
        // above run whether or not the view is active.
        if (view.isActive()) {
            view.showGraph(allDisplayableAmounts, displayableLabels, periodAmounts, maxDisplayableAmount);
        }
    }

    @Override
    public void onError(ErrorType errorType) {
        // Passing true shows the no-data state together with the error handling.
        BaseViewUtils.handleRequestError(view, errorType, true);
    }

    @Override
    public void start() {
        syncMonthHistory();
    }
}
