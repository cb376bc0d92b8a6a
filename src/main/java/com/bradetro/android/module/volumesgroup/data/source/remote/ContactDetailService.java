/*
 * Retrofit GET endpoints for contact details, each fetching a full URL passed through @Url and
 * decoding the reply into ContactDetail, VgContactDetail or VgDetailInfo.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.VgDetailInfo;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ContactDetailService {

    @GET
    Call<ContactDetail> getContactDetail(@Url String url);

    @GET
    Call<VgContactDetail> getVgContactDetails(@Url String url);

    @GET
    Call<VgDetailInfo> getVgDetailInfo(@Url String url);
}
