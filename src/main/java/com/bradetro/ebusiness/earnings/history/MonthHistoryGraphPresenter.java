/*
 * Loads month history through the repository and turns it into graph arrays for the view.
 * syncMonthHistory shows loading and passes this object as the callback, and onSuccess or onError
 * ends the request. The view and repository must be set before start is called.
 */
package com.bradetro.ebusiness.earnings.history;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.earnings.history.MonthHistoryGraphContract;
import com.bradetro.ebusiness.fragments.BaseViewUtils;

public class MonthHistoryGraphPresenter implements
		MonthHistoryGraphContract.Presenter,
		ResponseCallback<EarningsData.MonthHistory[]> {

	public MonthHistoryGraphContract.View view;
	public EarningsDataSource repository;

	@Override
	public void start() {
		syncMonthHistory();
	}

	@Override
	public void syncMonthHistory() {
		view.toggleLoadingView(true);
		repository.getMonthHistory(this);
	}

	@Override
	public void onSuccess(EarningsData.MonthHistory[] data) {
		if (data != null && data.length > 0) {
			view.showNoDataFound(false);
			view.toggleLoadingView(false);
			// These are parallel arrays, one entry per month: bar heights, popup labels, and axis
			// labels with every hyphen in the period turned into a slash.
			Number values[] = new Number[data.length];
			String values2[] = new String[data.length];
			String xValues[] = new String[data.length];
			// Double.MIN_VALUE is the smallest positive double. If no amount is positive, the max
			// stays at that value, which is 0 as a float, so the fragment uses its zero case.
			Number maxValue = Double.MIN_VALUE;
			for (int i = 0; i < data.length; i++) {
				values[i] = data[i].amount;
				values2[i] = data[i].label;
				xValues[i] = data[i].period.replace("-", "/");
				if (values[i].doubleValue() > maxValue.doubleValue()) {
					maxValue = values[i];
				}
			}
			if (view.isActive()) {
				view.showGraph(values, values2, xValues, maxValue);
			}
		} else {
			// Calls to the view are skipped while isActive is false.
			if (view.isActive()) {
				view.toggleLoadingView(false);
				view.showNoDataFound(true);
			}
		}
	}

	@Override
	public void onError(ErrorType errorType) {
		BaseViewUtils.handleRequestError(view, errorType, true);
	}
}
