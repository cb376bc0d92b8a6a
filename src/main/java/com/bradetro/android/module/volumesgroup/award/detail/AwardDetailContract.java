/*
 * Pairs a presenter that holds and shows one award's detail with the view that renders it and is
 * handed that presenter.
 */
package com.bradetro.android.module.volumesgroup.award.detail;

import com.bradetro.android.module.volumesgroup.data.AwardData;

public interface AwardDetailContract {

    public interface Presenter {
        void prepareAwardDetail();
        void setAwardDetail(AwardData.Award detail);
    }

    public interface View {
        void showAwardDetail(AwardData.Award award);
        void setPresenter(Presenter prs);
    }
}
