/*
 * Award repository that forwards each of the four AwardDataSource calls unchanged to the remote
 * data source, passing the caller's callback through. Results and errors therefore reach the
 * caller exactly as the remote source delivers them, and the repository keeps no cache.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

public class AwardRepository implements AwardDataSource {

    public AwardDataSource mRemoteDataSource;
    public static AwardRepository INSTANCE = null;

    /**
     * A null remote source throws NullPointerException at construction, so every forwarding call
     * can use mRemoteDataSource without a check.
     */
    public AwardRepository(AwardDataSource remoteDataSource) {

        if (remoteDataSource == null) {
            throw new NullPointerException();
        }

        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getAwards(final VolumesCallback<AwardData> callback) {
        mRemoteDataSource.getAwards(callback);
    }

    @Override
    public void getAwardAnnouncement(final VolumesCallback<RootInfoDetail> callback) {
        mRemoteDataSource.getAwardAnnouncement(callback);
    }

    @Override
    public void getRecentAwards(final VolumesCallback<AwardData.RecentAwards> callback) {
        mRemoteDataSource.getRecentAwards(callback);
    }

    @Override
    public void markAwardAsViewed(String[] awardIds, final VolumesCallback<Void> callback) {
        mRemoteDataSource.markAwardAsViewed(awardIds, callback);
    }
}
