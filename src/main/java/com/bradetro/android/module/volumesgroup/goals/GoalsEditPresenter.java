/*
 * Drives the goal-editing screen: loadGoal fetches the goals report and shows it, and updateGoals
 * submits edited goals and closes the view once the update succeeds. The presenter registers
 * itself with the view in its constructor and acts as the callback for report loads, while updates
 * use a separate anonymous callback. Every success path checks isActive first, so an inactive view
 * is left untouched.
 */
package com.bradetro.android.module.volumesgroup.goals;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GoalsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.Goals;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class GoalsEditPresenter implements GoalsEditContract.Presenter, VolumesCallback<Goals> {

    public final GoalsDataSource mRepository;
    public final GoalsEditContract.View mView;

    public GoalsEditPresenter(GoalsDataSource repository,
                              GoalsEditContract.View view) {
        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void updateGoals(String period, ArrayList<Goals.Goal> goals) {
        // A null list returns before the loading indicator is turned on, so the view stays as it
        // was.
        if (goals == null) return;
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);
        mRepository.updateGoals(period, goals, new VolumesCallback() {
            @Override
            public void onItemLoaded(Object item) {
                ResponseBody response = (ResponseBody) item;
                // Resolves to the anonymous class's own no-argument onItemLoaded, not this
                // presenter's onItemLoaded(Goals), so success leads to closing the editor.
                onItemLoaded();
            }

            @Override
            public void onEmptyData() {
                if (!mView.isActive()) {
                    return;
                }
                mView.toggleLoadingView(false);
                mView.showNoDataFound(true);
            }

            @Override
            public void onError(ErrorType error) {
                BaseViewUtils.handleRequestError(mView, error, true);
            }

            public void onItemLoaded() {
                if (!mView.isActive()) {
                    return;
                }
                mView.toggleLoadingView(false);
                mView.close();
            }
        });
    }

    @Override
    public void loadGoal() {
        mView.toggleLoadingView(true);
        // Unlike GoalsPresenter, refreshReport is called on every load, not only when a forced
        // sync is requested.
        mRepository.refreshReport();
        mRepository.getGoalsReport(this);
    }

    @Override
    public void onItemLoaded(Goals goals) {
        if (!mView.isActive()) {
            return;
        }
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
        mView.showGoals(goals);
    }

    @Override
    public void onEmptyData() {
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType error) {
        BaseViewUtils.handleRequestError(mView, error, true);
    }
}
