/*
 * Holds one award given through setAwardDetail and, on prepareAwardDetail, passes it to the view,
 * then asks the repository to mark it viewed if it is earned but not yet viewed. The constructor
 * rejects null collaborators and registers itself with the view. setAwardDetail must run before
 * prepareAwardDetail: the view call comes first, and a null award then fails on the field checks.
 */
package com.bradetro.android.module.volumesgroup.award.detail;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.source.AwardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class AwardDetailPresenter implements AwardDetailContract.Presenter{

    public final AwardDataSource mAwardRepository;
    public final AwardDetailContract.View mView;
    public AwardData.Award awardDetail;

    public AwardDetailPresenter(AwardDataSource awardDataRepository,
                                AwardDetailContract.View awardSummaryView) {
        if (awardDataRepository == null){
            throw new NullPointerException();
        }
        this.mAwardRepository = awardDataRepository;

        if (awardSummaryView == null){
            throw new NullPointerException();
        }
        this.mView = awardSummaryView;
        // Registration is the last step, after both fields are set, so the view receives a fully
        // built presenter.
        mView.setPresenter(this);
    }


    @Override
    public void setAwardDetail(AwardData.Award detail) {
        this.awardDetail = detail;
    }

    @Override
    public void prepareAwardDetail() {
        mView.showAwardDetail(awardDetail);

        // Earned awards are marked as viewed the first time their detail is shown
        if (awardDetail.earned && !awardDetail.viewed) {
            // The repository takes an array, so the single id is wrapped; for id "a1" the request
            // carries {"a1"}.
            String[] awardsToView = {awardDetail.id};
            markAsViewed(awardsToView);
        }
    }

    public void markAsViewed(String [] awards){
        // The result of the mark request is ignored in every branch, so the view hears nothing of
        // success, empty data or failure.
        mAwardRepository.markAwardAsViewed(awards, new VolumesCallback<Void>() {
            @Override
            public void onItemLoaded(Void item) {

            }

            @Override
            public void onEmptyData() {
                //Do nothing
            }

            @Override
            public void onError(ErrorType errorType) {
                //Do nothing
            }
        });
    }
}
