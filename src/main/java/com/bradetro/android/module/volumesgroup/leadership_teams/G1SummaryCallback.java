/*
 * Applies a fetched G1 summary to LeadershipTeamsPresenter's view. It first stores the summary on
 * the presenter, then hides the spinner that loadData turned on. A null summary hides the
 * sub-section. A summary with one entry shows no-data, and a summary with two or more shows
 * content. Badge ranks are passed through, or null when there is no summary. On error the view
 * shows no-data with null ranks and reports the error.
 */
package com.bradetro.android.module.volumesgroup.leadership_teams;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class G1SummaryCallback implements ResponseCallback<EarningsData.G1Summary> {

    public final LeadershipTeamsPresenter owner;

    public G1SummaryCallback(LeadershipTeamsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(EarningsData.G1Summary g1Summary) {

        // Stored even when null, so the presenter always holds the latest response.
        owner.mG1Summary = g1Summary;

        // Hide loading for G1 summary
        owner.mView.toggleLoadingView(false);

        if (owner.mG1Summary != null) {

            if (!SafeParcelWriter.isEmpty(owner.mG1Summary.data)) {

                // At least there's one G1 person in it.
                owner.mView.showG1SummarySubSection(true);
                owner.mView.loadG1SummaryData(owner.mG1Summary.title, owner.mG1Summary.data, owner.mG1Summary.leadershipTeamsCount);

                // With exactly one person the data is still loaded into the view, but the no-data
                // state is shown. From two people on the content is shown.
                if (owner.mG1Summary.data.size() == 1) owner.mView.showG1SummaryNoData();
                else owner.mView.showG1SummaryContent();
            } else owner.mView.showG1SummaryNoData();
        } else owner.mView.showG1SummarySubSection(false);

        // A null summary passes null ranks, the same value onError passes.
        if(owner.mG1Summary != null) {
            owner.mView.loadG1BadgeTitleRanks(owner.mG1Summary.ranks);
        } else {
            owner.mView.loadG1BadgeTitleRanks(null);
        }
    }

    @Override
    public void onError(ErrorType error) {
        // The error path clears the summary area and then hides the general no-data screen.
        owner.mView.toggleLoadingView(false);
        owner.mView.showG1SummaryNoData();
        owner.mView.loadG1BadgeTitleRanks(null);
        BaseViewUtils.handleRequestError(owner.mView, error, true);
        owner.mView.showNoDataFound(false);
    }
}
