/*
 * Declares the Retrofit POST call that fetches a text map: ticket and client go in headers, the
 * full target URL is supplied per call, and the language array is the request body.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * REST API service for fetching VG texts
 */
public interface VgTextService {
  @POST
  Call<Map<String, String>> fetch(@Header("ticket") String ticketParamValue,
                                  @Header("client") String clientParamValue,
                                  @Url String urlAddress,
                                  @Body String[] params);
}
