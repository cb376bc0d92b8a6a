/*
 * Hands contact detail and detail info requests to one remote source with arguments and callbacks
 * unchanged; a shared instance lives in INSTANCE.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.VgDetailInfo;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;

public class VgContactDetailRepository implements VgContactDetailDataSource
{
    public static volatile VgContactDetailRepository INSTANCE = null;
    public VgContactDetailDataSource mRemoteDataSource;

    public VgContactDetailRepository(VgContactDetailDataSource vgContactDetailRemoteDataSource)
    {
        // A null source throws NullPointerException, which also escapes getInstance on its first
        // call.
        if (vgContactDetailRemoteDataSource == null)
        {
            throw new NullPointerException();
        }
        mRemoteDataSource = vgContactDetailRemoteDataSource;
    }

    /**
     * Creates the instance only when INSTANCE is null. Later calls return it and ignore their
     * argument, so the first source passed stays in use.
     */
    public static VgContactDetailRepository getInstance(VgContactDetailDataSource vgContactDetailRemoteDataSource)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new VgContactDetailRepository(vgContactDetailRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getContactVgDetail(String kinAuthId, VolumesCallback<VgContactDetail> callback)
    {
        mRemoteDataSource.getContactVgDetail(kinAuthId, callback);
    }

    @Override
    public void getVgDetailsInfo(String locale, VolumesCallback<VgDetailInfo> callback) {
        mRemoteDataSource.getVgDetailsInfo(locale, callback);
    }
}
