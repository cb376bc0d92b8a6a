package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;

public class AdrRepository implements AdrDataSource {
    public static volatile AdrRepository INSTANCE = null;

    public final AdrDataSource mAdrRemoteDataSource;

    public final AdrDataSource mAdrLocalDataSource;

    public Adr mCacheAdr;

    public boolean mCacheIsDirty;

    private static final Object OWN_LIST_KEY = new Object();

    private Object mCacheKey;

    /**
     * Both sources are required; a null throws at construction.
     */
    public AdrRepository(AdrDataSource mAdrRemoteDataSource, AdrDataSource adrLocalDataSource) {
        if (mAdrRemoteDataSource == null) {
            throw new NullPointerException();
        }

        this.mAdrRemoteDataSource = mAdrRemoteDataSource;

        if (adrLocalDataSource == null) {
            throw new NullPointerException();
        }

        this.mAdrLocalDataSource = adrLocalDataSource;
    }

    /**
     * Only the first call's sources are used; once INSTANCE exists, later arguments are ignored.
     */
    public static AdrRepository getInstance(AdrDataSource adrRemoteDataSource,
                                            AdrDataSource adrLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new AdrRepository(adrRemoteDataSource, adrLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Returns the cached adr list unless the cache is dirty or empty, in which case it
     * fetches from the remote data source and caches the result.
     *
     * @param mAdrView
     */


    @Override
    public void getAdrList(final VolumesCallback<Adr> mAdrView) {

        // The dirty flag starts false and only refreshAdr sets it; only a successful remote load
        // clears it.
        if (!mCacheIsDirty) {
            // Respond immediately with cache if available and not dirty
            if (mCacheAdr != null && mCacheKey == OWN_LIST_KEY) {
                mAdrView.onItemLoaded(mCacheAdr);
                return;
            }
        }

        mAdrRemoteDataSource.getAdrList(getAdrCallback(mAdrView));
    }

    /**
     * @param value key of the contract item, looked up in the local data source
     */

    @Override
    public void getAdrContractItem(VolumesCallback<AdrContractModel> mAdrView, String value) {
        mAdrLocalDataSource.getAdrContractItem(mAdrView, value);
    }

    /**
     * @param dist_id Id of a specified distributor
     */
    @Override
    public void getDistAdrList(String dist_id, VolumesCallback<Adr> mAdrView) {
        // Shares one cache with getAdrList, keyed by dist_id, so only a list cached for the
        // same distributor answers.
        if (!mCacheIsDirty) {
            if (mCacheAdr != null && dist_id != null && dist_id.equals(mCacheKey)) {
                mAdrView.onItemLoaded(mCacheAdr);
                return;
            }
        }
        mAdrRemoteDataSource.getDistAdrList(dist_id, getAdrCallback(mAdrView, dist_id));
    }

    @Override
    public void refreshAdr() {
        mCacheIsDirty = true;
    }

    /**
     * @param mAdrView callback to notify
     * @return callback that caches a loaded adr before forwarding it
     */

    public VolumesCallback<Adr> getAdrCallback(VolumesCallback<Adr> mAdrView) {
        return getAdrCallback(mAdrView, OWN_LIST_KEY);
    }

    private VolumesCallback<Adr> getAdrCallback(final VolumesCallback<Adr> mAdrView, final Object cacheKey) {
        return new VolumesCallback<Adr>() {
            @Override
            public void onItemLoaded(Adr adrList) {
                // Cache and flag are updated before forwarding, so a request made from inside the
                // callback sees the new state.
                mCacheIsDirty = false;
                mCacheAdr = adrList;
                mCacheKey = cacheKey;
                mAdrView.onItemLoaded(adrList);
            }

            @Override
            public void onEmptyData() {
                // Empty and error results leave the cache and dirty flag untouched, so a pending
                // refresh stays pending.
                mAdrView.onEmptyData();
            }

            @Override
            public void onError(ErrorType errorType) {
                mAdrView.onError(errorType);
            }
        };
    }
}
