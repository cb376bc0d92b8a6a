package com.bradetro.android.module.volumesgroup.award;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.AwardData;

public class AwardsPresenter implements AwardsContract.Presenter {

    @NonNull
    public AwardsContract.View mView;

    /**
     * Holds the most recent awards; the load callback sets it before updating the view.
     */
    public AwardData awardData;

}
