/*
 * Presents earnings periods and, for permitted users, a G1 leadership summary. start runs
 * syncEarnings, which fetches earnings. On success the period labels go to the view and loadData
 * runs. loadData shows the earnings view. When both permission flags are set, loadData also
 * fetches the selected period's G1 summary, which G1SummaryCallback applies. Changing the date
 * stores the index and reruns loadData on the stored earnings.
 */
package com.bradetro.android.module.volumesgroup.leadership_teams;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LeadershipTeamsPresenter implements LeadershipTeamsContract.Presenter {

    /**
     * Both flags must be true for the G1 section to appear. They default to false until
     * setPermissions runs.
     */
    public boolean mIsVelocityEnabled;
    public boolean mIsExecutive;

    /**
     * Index into mEarningsData.periods. It starts at the first period.
     */
    public int mSelectedPeriodPosition = 0;

    public EarningsData mEarningsData;

    public final EarningsDataSource mEarningsRepository;
    public final LeadershipTeamsContract.View mView;

    public EarningsData.G1Summary mG1Summary;


    /**
     * Rejects null arguments and registers itself with the view, so the view can call back before
     * start.
     */
    public LeadershipTeamsPresenter(EarningsDataSource earningsRepository, LeadershipTeamsContract.View v) {

        if (earningsRepository == null) throw new NullPointerException();
        mEarningsRepository = earningsRepository;

        if (v == null) throw new NullPointerException();
        mView = v;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        syncEarnings();
    }

    @Override
    public void onDateSelected(int position) {
        mSelectedPeriodPosition = position;
        loadData();
    }

    /**
     * Pull-to-refresh is disabled while this first load runs.
     */
    public void syncEarnings() {
        mView.toggleLoadingView(true);
        mView.enableRefreshView(false);

        refreshEarnings();
    }

    @Override
    public void refreshEarnings() {
        mView.toggleLoadingView(true);
        mEarningsRepository.getEarnings(new ResponseCallback<EarningsData>() {
            @Override
            public void onSuccess(EarningsData earningsData) {
                mView.stopRefreshingView();
                mView.toggleLoadingView(false);

                if (earningsData != null) {
                    mEarningsData = earningsData;

                    // A response from server was given. Check if object contains periods.
                    if (!SafeParcelWriter.isEmpty(mEarningsData.periods)) {

                        List<String> periodsStringData = new ArrayList<>();
                        for(EarningsData.Period period : mEarningsData.periods) {
                            periodsStringData.add(period.label);
                        }

                        // The stored index is reused without a bounds check against the new
                        // periods list.
                        mView.loadPeriodsData(periodsStringData, mSelectedPeriodPosition);
                        loadData();

                    } else mView.showNoDataFound(true);
                } else {
                    mView.showEarningsView(false);
                    mView.showNoDataFound(true);
                }
                // After any success, including an empty result, refresh stays disabled. Only the
                // error path enables it again.
                mView.enableRefreshView(false);
            }

            @Override
            public void onError(ErrorType error) {

                mView.stopRefreshingView();
                BaseViewUtils.handleRequestError(mView, error, true);
                mView.showEarningsView(false);
                // Enabling refresh after a failure gives the view a way to call refreshEarnings
                // again.
                mView.enableRefreshView(true);
            }
        });
    }

    public final void loadData() {
        mView.showEarningsView(true);
        mView.showNoDataFound(false);

        // Without both permissions the G1 section is hidden and no summary is requested.
        if (!mIsVelocityEnabled || !mIsExecutive) {
            mView.showLTG1Section(false);
            return;
        }

        // Show [LEADERSHIP TEAMS] section.
        mView.showLTG1Section(true);
        // Turned off again by G1SummaryCallback in both of its outcomes.
        mView.toggleLoadingView(true);

        // Get the current Period selected and fetch its G1 summary.
        String currentPeriodValue = mEarningsData.periods.get(mSelectedPeriodPosition).period;
        mEarningsRepository.getG1Summary(currentPeriodValue, new G1SummaryCallback(this));
    }

    /**
     * Should be called before the earnings load finishes, because loadData reads these flags when
     * it runs.
     */
    public void setPermissions(boolean isVelocityEnabled, boolean isExecutive) {
        mIsVelocityEnabled = isVelocityEnabled;
        mIsExecutive = isExecutive;
    }
}
