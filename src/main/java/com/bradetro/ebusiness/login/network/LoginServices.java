/*
 * Declares Retrofit GET endpoints that all return a Login. Fixed-path ones resolve against the
 * base URL; @Url ones take a full or relative address. Credentials go as an Authorization header
 * or, for renewal, an eid query parameter.
 */
package com.bradetro.ebusiness.login.network;

import com.bradetro.android.module.volumesgroup.login.model.Login;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginServices {

    /**
     * A leading slash makes Retrofit resolve from the host root, dropping any path in the base
     * URL.
     */
    @GET("/simpleBe/api/v1/be")
    Call<Login> getLogin(@Header(value = "Authorization") String headerParams);

    @GET
    Call<Login> getLoginCustompath(@Url String url, @Header(value = "Authorization") String headerParams);

    @GET("/vgservice/rest/am-emp-auth")
    Call<Login> getVolumesLogin(@Query("locale") String locale, @Query("client") String client, @Header(value = "Authorization") String headerParams);

    @GET
    Call<Login> getVgAuth(@Url String url, @Header(value = "Authorization") String headerParams);

    @GET
    Call<Login> renewLoginCustompath(@Url String url, @Query("eid") String eid);

    @GET
    Call<Login> renewTicket(@Url String url);
}
