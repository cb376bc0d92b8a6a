/*
 * Combines a remote and a local root info source, both required. Reads, saves and the balance
 * reset go to the local source, while the URL and refreshes go to the remote one. The
 * write-through methods run the remote call first and only call the local source after it
 * succeeds. On error they just forward the ErrorType to the caller.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

public class RootInfoRepository implements RootInfoDataSource {

    public static RootInfoRepository INSTANCE = null;

    public RootInfoDataSource mRootInfoRemoteRepository;

    public RootInfoDataSource mRootInfoLocalRepository;

    public RootInfoRepository(RootInfoDataSource rootInfoRemoteRepository,
                              RootInfoDataSource rootInfoLocalRepository) {
        if (rootInfoRemoteRepository == null) {
            throw new NullPointerException();
        }
        mRootInfoRemoteRepository = rootInfoRemoteRepository;

        if (rootInfoLocalRepository == null) {
            throw new NullPointerException();
        }
        mRootInfoLocalRepository = rootInfoLocalRepository;
    }

    @Override
    public void getRootInfoDetails(ResponseCallback<RootInfoDetail> callback) {
        mRootInfoLocalRepository.getRootInfoDetails(callback);
    }

    @Override
    public void markAlertsAsViewed(String[] alertKeys, ResponseCallback<Void> callback) {
        mRootInfoRemoteRepository.markAlertsAsViewed(alertKeys, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                mRootInfoLocalRepository.markAlertsAsViewed(null, callback);
                callback.onSuccess(data);
            }

            @Override
            public void onError(ErrorType errorType) {
                // Remote failure stops here: the local source is not called and the caller gets
                // the same ErrorType.
                callback.onError(errorType);
            }
        });
    }

    @Override
    public void resetAvailableBalance() {
        mRootInfoLocalRepository.resetAvailableBalance();
    }

    @Override
    public void saveRootInfoDetails(RootInfoDetail rootInfoDetail) {
        mRootInfoLocalRepository.saveRootInfoDetails(rootInfoDetail);
    }

    @Override
    public void setVgRootInfoUrl(String url) {
        mRootInfoRemoteRepository.setVgRootInfoUrl(url);
    }

    @Override
    public void updateUserDetails(ResponseCallback<RootInfoDetail> callback) {
        // Refreshes by asking the remote source's getRootInfoDetails, so the new detail is handed
        // to the local source before the caller sees it.
        mRootInfoRemoteRepository.getRootInfoDetails(new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onSuccess(RootInfoDetail data) {
                // Goes through this class's saveRootInfoDetails, which writes to the local source.
                saveRootInfoDetails(data);
                callback.onSuccess(data);
            }

            @Override
            public void onError(ErrorType errorType) {
                callback.onError(errorType);
            }
        });
    }
}
