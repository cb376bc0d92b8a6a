/*
 * Fetches a distributor's contact details and detail info through ContactDetailService, each from
 * its own URL template that a setter supplies before use. Both fetches replace
 * DISTRIBUTOR_ID_PARAM with the given id, enqueue the GET and hand the VolumesCallback to
 * CallbackUtils. A missing template reports UNKNOWN_ERROR instead of sending a request.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.VgDetailInfo;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VgContactDetailDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;

import retrofit2.Call;

public class VgContactDetailRemoteDataSource implements VgContactDetailDataSource {

    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    public ContactDetailService mService;

    public String mVgContactDetailUrl;
    public String mVgDetailInfoUrl;

    public VgContactDetailRemoteDataSource(ContactDetailService contactDetailService) {
        this.mService = contactDetailService;
    }

    public static volatile VgContactDetailRemoteDataSource INSTANCE;

    /**
     * Lazily creates one shared instance; once INSTANCE is set, later calls return it and ignore
     * their service argument.
     */
    public static VgContactDetailRemoteDataSource getInstance(ContactDetailService contactDetailService) {
        if (INSTANCE == null) {
            INSTANCE = new VgContactDetailRemoteDataSource(contactDetailService);
        }
        return INSTANCE;
    }

    @Override
    public void getContactVgDetail(String dId, final VolumesCallback<VgContactDetail> callback) {
        if (mVgContactDetailUrl == null || mVgContactDetailUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        // Example: template ".../distributors/$DISTRIBUTOR_ID$/contact" with dId "123" becomes
        // ".../distributors/123/contact"; dId must not be null, because String.replace rejects
        // null.
        String url = mVgContactDetailUrl
                .replace(DISTRIBUTOR_ID_PARAM, dId);
        Call<VgContactDetail> call = mService.getVgContactDetails(url);
        call.enqueue(new CallbackUtils<VgContactDetail>(callback));
    }

    @Override
    public void getVgDetailsInfo(String dId, final VolumesCallback<VgDetailInfo> callback) {
        if (mVgDetailInfoUrl == null || mVgDetailInfoUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        String url = mVgDetailInfoUrl
                .replace(DISTRIBUTOR_ID_PARAM, dId);

        Call<VgDetailInfo> call = mService.getVgDetailInfo(url);
        call.enqueue(new CallbackUtils<VgDetailInfo>(callback));
    }

    /**
     * Each setter must run before its matching fetch; the fetch methods read these fields at call
     * time, so a later change affects only later requests.
     */
    public void setVgContactDetailUrl(String vgContactDetailUrl) {
        this.mVgContactDetailUrl = vgContactDetailUrl;
    }

    public void setVgDetailInfoUrl(String vgDetailInfoUrl) {
        this.mVgDetailInfoUrl = vgDetailInfoUrl;
    }
}
