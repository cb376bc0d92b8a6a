/*
 * Loads the awards screen. start shows the loading view and asks the repository for all awards
 * through a new AwardsCallback, which holds a reference back to the presenter. On success the
 * callback stores the data on the presenter, shows the profile, then fills the trophy pager and
 * the leading, sharing and building lists, and switches each one to its no-data state when it is
 * empty. Every outcome hides the refresh view, and only an error leaves refresh enabled, while
 * empty data and success disable it.
 */
package com.bradetro.android.module.volumesgroup.award;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class AwardsPresenter implements AwardsContract.Presenter {

    @NonNull
    public AwardsContract.View mView;

    /**
     * Holds the last successful result, stays null until the first onItemLoaded and is replaced by
     * each later one.
     */
    public AwardData awardData;

    public AwardRepository mAwardRepository;
    public AwardsContract.AwardDetailListener mAwardDetailListener;

    /**
     * The caller hands the presenter to the view itself, so the view is not told here.
     */
    public AwardsPresenter(@NonNull AwardRepository awardRepository, @NonNull AwardsContract.View view,
                           AwardsContract.AwardDetailListener awardDetailListener) {
        mAwardRepository = awardRepository;
        mView = view;
        mAwardDetailListener = awardDetailListener;
    }

    /**
     * Loads all awards (also on pull to refresh); AwardsCallback fills the view.
     */
    @Override
    public void start() {
        mView.toggleLoadingView(true);
        // A fresh callback is made for each load, and its awardsPresenter field must be set before
        // getAwards, because every callback method reaches the view through it.
        AwardsCallback callback = new AwardsCallback();
        callback.awardsPresenter = this;
        mAwardRepository.getAwards(callback);
    }

    /**
     * Being static, the callback reaches the presenter only through awardsPresenter rather than
     * through an implicit outer reference.
     */
    public static class AwardsCallback implements VolumesCallback<AwardData> {
        public AwardsPresenter awardsPresenter;
        @Override
        public void onEmptyData() {
            // Empty data shows the shared empty state, hides the awards content and turns refresh
            // off.
            BaseViewUtils.onEmptyData(awardsPresenter.mView);
            awardsPresenter.mView.hideRefreshView();
            awardsPresenter.mView.showAwardsView(false);
            awardsPresenter.mView.enableRefreshView(false);
            return;
        }
        @Override
        public void onError(ErrorType errorType) {
            BaseViewUtils.handleRequestError(awardsPresenter.mView, errorType, true);
            awardsPresenter.mView.hideRefreshView();
            awardsPresenter.mView.showAwardsView(false);
            // An error is the one outcome that keeps refresh enabled, so another pull is still
            // possible.
            awardsPresenter.mView.enableRefreshView(true);
            return;
        }
        @Override
        public void onItemLoaded(AwardData data) {
            awardsPresenter.awardData = data;
            awardsPresenter.mView.showProfile(awardsPresenter.awardData.photoURL, awardsPresenter.awardData.name, awardsPresenter.awardData.title);
            // Each section follows the same rule: an empty list switches to its no-data view, and
            // otherwise the items are shown. The trophy section also hides its pager when empty.
            if (SafeParcelWriter.isEmpty(awardsPresenter.awardData.trophy)) {
                awardsPresenter.mView.showTrophyPagerSection(false);
                awardsPresenter.mView.showTrophyAwardsNoData(true);
            } else {
                awardsPresenter.mView.showTrophyPagerSection(true);
                awardsPresenter.mView.showTrophyAwardsNoData(false);
                awardsPresenter.mView.showTrophyAwards(awardsPresenter.awardData.trophy);
                int activeTrophy = awardsPresenter.awardData.activeTrophy;
                // -1 skips setActiveTrophy, and any other value is passed to the view as it is.
                if (activeTrophy != -1) {
                    awardsPresenter.mView.setActiveTrophy(activeTrophy);
                }
            }
            if (SafeParcelWriter.isEmpty(awardsPresenter.awardData.leading)) {
                awardsPresenter.mView.resetLeadingAwards();
                awardsPresenter.mView.showLeadingAwardsNoData(true);
            } else {
                awardsPresenter.mView.showLeadingAwardsNoData(false);
                awardsPresenter.mView.showLeadingAwards(awardsPresenter.awardData.leading);
            }
            if (SafeParcelWriter.isEmpty(awardsPresenter.awardData.sharing)) {
                awardsPresenter.mView.resetSharingAwards();
                awardsPresenter.mView.showSharingAwardsNoData(true);
            } else {
                awardsPresenter.mView.showSharingAwardsNoData(false);
                awardsPresenter.mView.showSharingAwards(awardsPresenter.awardData.sharing);
            }
            if (SafeParcelWriter.isEmpty(awardsPresenter.awardData.building)) {
                awardsPresenter.mView.resetBuildingAwards();
                awardsPresenter.mView.showBuildingAwardsNoData(true);
            } else {
                awardsPresenter.mView.showBuildingAwardsNoData(false);
                awardsPresenter.mView.showBuildingAwards(awardsPresenter.awardData.building);
            }
            // The loading, no-data and refresh states are settled only after every section is
            // filled, so the content appears in one step.
            awardsPresenter.mView.toggleLoadingView(false);
            awardsPresenter.mView.showNoDataFound(false);
            awardsPresenter.mView.showAwardsView(true);
            awardsPresenter.mView.hideRefreshView();
            // Refresh is disabled after success, just as after empty data.
            awardsPresenter.mView.enableRefreshView(false);
            return;
        }
    }
}
