/*
 * Contract for award data through VolumesCallback: all awards, the award announcement as a
 * RootInfoDetail, recent awards, and marking an array of award ids as viewed with a Void result.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

public interface AwardDataSource {
    void getAwards(final VolumesCallback<AwardData> callback);

    void getAwardAnnouncement(final VolumesCallback<RootInfoDetail> callback);

    void getRecentAwards(final VolumesCallback<AwardData.RecentAwards> callback);

    void markAwardAsViewed(final String []awardIds, final VolumesCallback<Void> callback);
}
