/*
 * Keeps a remote and a local return source, both required at construction, and sends every list
 * request to the remote source with the caller's callback unchanged.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.text.TextUtils;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;

public class ReturnRepository implements ReturnDataSource {

    public static ReturnRepository INSTANCE = null;

    public final ReturnDataSource mReturnRemoteDataSource;
    public final ReturnDataSource mReturnLocalDataSource;

    /**
     * Each null source throws NullPointerException before its field is assigned, so both final
     * fields are set once a constructor returns.
     */
    public ReturnRepository(ReturnDataSource returnRemoteDataSource,
                            ReturnDataSource returnLocalDataSource) {
        if (returnRemoteDataSource == null) {
            throw new NullPointerException();
        }
        mReturnRemoteDataSource = returnRemoteDataSource;
        if (returnLocalDataSource == null) {
            throw new NullPointerException();
        }
        mReturnLocalDataSource = returnLocalDataSource;
    }

    @Override
    public void getReturnItem(VolumesCallback<Return> callback,
                              String gscOrderId) {
        if (TextUtils.isEmpty(gscOrderId)) {
            mReturnLocalDataSource.getReturnItem(callback, gscOrderId);
        }
    }

    /**
     * No local copy of the list is read or written here; the remote source alone answers through
     * the callback.
     */
    @Override
    public void getReturnList(VolumesCallback<ReturnResponse[]> callback) {
        mReturnRemoteDataSource.getReturnList(callback);
    }
}
