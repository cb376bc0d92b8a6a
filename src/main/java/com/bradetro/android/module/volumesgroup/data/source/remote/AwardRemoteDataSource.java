/*
 * Fetches awards, recent awards and the award announcement, and marks awards as viewed, each
 * against its own URL given at construction. Every method only checks that its URL is non-null,
 * then enqueues the matching AwardService call inside a VolumesCallbackAdapter, which maps the
 * HTTP outcome onto the VolumesCallback. A null URL reports UNKNOWN_ERROR synchronously, before
 * any request is made.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.AwardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class AwardRemoteDataSource implements AwardDataSource {

    public String awardsUrl;
    public String recentAwardsUrl;
    public String awardAnnouncementUrl;
    public String imageAwardsUrl;
    public String markAwardViewedUrl;

    public AwardService mService;

    public volatile static AwardRemoteDataSource INSTANCE;

    /**
     * Every URL is stored as given; a null one is accepted here and only shows up as UNKNOWN_ERROR
     * when its method is called.
     */
    public AwardRemoteDataSource(String awardsUrl, String recentAwardsUrl,
                                  String awardAnnouncementUrl, String imageAwardsUrl,  String markAwardViewedUrl,
                                  AwardService service) {
        this.awardsUrl = awardsUrl;
        this.recentAwardsUrl = recentAwardsUrl;
        this.awardAnnouncementUrl = awardAnnouncementUrl;
        this.imageAwardsUrl = imageAwardsUrl;
        this.markAwardViewedUrl = markAwardViewedUrl;
        this.mService = service;
    }

    @Override
    public void getAwards(VolumesCallback<AwardData> callback) {
        // The check is for null only, so an empty string still reaches Retrofit.
        if (awardsUrl != null) {
            mService.fetchAwards(awardsUrl).enqueue(new VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getAwardAnnouncement(VolumesCallback<RootInfoDetail> callback) {
        if (awardAnnouncementUrl != null) {
            // The reply is decoded as a RootInfoDetail, and the adapter hands it to onItemLoaded
            // even when the body is null.
            mService.fetchAwardAnnouncement(awardAnnouncementUrl).enqueue(new VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void getRecentAwards(VolumesCallback<AwardData.RecentAwards> callback) {
        if (recentAwardsUrl != null) {
            mService.fetchRecentAwards(recentAwardsUrl).enqueue(new VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void markAwardAsViewed(String[] awardIds, VolumesCallback<Void> callback) {
        if (markAwardViewedUrl != null) {
            // The id array is serialized as the POST body; because the service declares Void, a
            // successful reply reaches onItemLoaded with null.
            mService.markAwardAsViewed(markAwardViewedUrl, awardIds).enqueue(new VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
