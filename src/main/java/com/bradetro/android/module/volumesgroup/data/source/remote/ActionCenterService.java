/*
 * Retrofit interface for the Action Center endpoints; every method receives a full URL through
 * @Url, so the caller picks the endpoint and the Retrofit base URL only resolves relative ones.
 * The GETs decode their replies into model types, while the POSTs send a serialized body and
 * return the raw ResponseBody.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterPost;

import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ActionCenterService {
    @GET
    Call<ActionCenter> getActionCenter(@Url String url);

    @GET
    Call<Collection<ActionCenterAccount>> getActionCenterAccounts(@Url String url);

    @POST
    Call<ResponseBody> updateActionCenter(@Url String url, @Body ActionCenterPost body);

    @POST
    Call<ResponseBody> updateActionCenterDropDown(@Url String url, @Body ActionCenterPost.AccountPicker body);

    @POST
    Call<ResponseBody> updateActionCenterEditText(@Url String url, @Body ActionCenterPost.EditText body);
}
