package com.bradetro.android.module.volumesgroup.award;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;

public class AwardsPresenter implements AwardsContract.Presenter {

    @NonNull
    public AwardsContract.View mView;

    /**
     * Holds the most recent awards; the load callback sets it before updating the view.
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
     * Loads all awards (also on pull to refresh); AwardsPresenter$1 fills the view.
     */
    @Override
    public void start() {
        mView.toggleLoadingView(true);
        AwardsPresenter$1 callback = new AwardsPresenter$1();
        callback.awardsPresenter = this;
        mAwardRepository.getAwards(callback);
    }

}
