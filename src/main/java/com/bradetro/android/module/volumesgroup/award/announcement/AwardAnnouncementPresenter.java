/*
 * Shows newly announced awards and marks them as viewed. The caller stores the list with
 * setAwardAnnouncement. prepareBadges then picks the single-award or the multi-award view and
 * sends the id of every award to the repository in one call. The repository's answer is ignored.
 */
package com.bradetro.android.module.volumesgroup.award.announcement;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.source.AwardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.util.ArrayList;

public class AwardAnnouncementPresenter implements AwardAnnouncementContract.Presenter {

    public final AwardDataSource mAwardRepository;

    public final AwardAnnouncementContract.View mView;

    public AwardAnnouncementPresenter(@NonNull AwardDataSource mAwardRepository,
                                      @NonNull AwardAnnouncementContract.View mView) {

        if (mAwardRepository == null) {
            throw new NullPointerException();
        }
        this.mAwardRepository = mAwardRepository;

        if (mView == null) {
            throw new NullPointerException();
        }
        this.mView = mView;
        // Registers itself with the view during construction, so the view holds the presenter
        // before any award is shown.
        this.mView.setPresenter(this);
    }

    /**
     * Null until setAwardAnnouncement is called, and both prepareBadges and markThemAllAsViewed
     * read it, so it must be set first.
     */
    public ArrayList<AwardData.Award> awards;

    @Override
    public void setAwardAnnouncement(ArrayList<AwardData.Award> awards) {
        this.awards = awards;
    }

    @Override
    public void prepareBadges() {

        // Exactly one award uses the single view, and zero or several go to showMultipleAwards, so
        // an empty list still reaches the multi view.
        if (awards.size() == 1) {
            AwardData.Award awards = this.awards.get(0);
            mView.showSingleAward(awards);
        } else {
            mView.showMultipleAwards(this.awards);
        }

        // Runs right after the view is updated, whatever the number of awards.
        markThemAllAsViewed();
    }

    public void markThemAllAsViewed() {

        // Ids are copied in list order, one per award, so three awards give an array of three ids.
        String[] ids = new String[awards.size()];

        for (int i = 0; i < awards.size(); i++) {
            ids[i] = awards.get(i).id;
        }

        // All three callback methods are empty, so the result of marking never changes the view.
        mAwardRepository.markAwardAsViewed(ids, new VolumesCallback<Void>() {
            @Override
            public void onItemLoaded(Void aVoid) {

            }

            @Override
            public void onEmptyData() {

            }

            @Override
            public void onError(ErrorType errorType) {

            }
        });
    }

}
