/*
 * Contract for root info: read or save RootInfoDetail, mark alerts viewed by key, refresh user
 * details, set the source URL and reset the available balance.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

public interface RootInfoDataSource {

    void getRootInfoDetails(ResponseCallback<RootInfoDetail> callback);

    void markAlertsAsViewed(String[] alertKeys, ResponseCallback<Void> callback);

    void updateUserDetails(ResponseCallback<RootInfoDetail> callback);

    void setVgRootInfoUrl(String url);

    void saveRootInfoDetails(RootInfoDetail rootInfoDetail);

    void resetAvailableBalance();
}
