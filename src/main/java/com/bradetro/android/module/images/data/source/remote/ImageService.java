/*
 * Retrofit endpoints for the image flow, each receiving its full URL at call time via @Url.
 * initiateUploadRequest is a GET with the asset tag as query parameter "file" and a cache-busting
 * "_" timestamp. uploadImage is a multipart POST in which each @Part name becomes the form-field
 * name. updateImageInfo posts a string map that the configured converter serialises as the request
 * body.
 */
package com.bradetro.android.module.images.data.source.remote;

import com.bradetro.android.module.images.model.ImageUploadRequest;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ImageService {

    @GET
    Call<ImageUploadRequest> initiateUploadRequest(
            @Url String endPoint,
            @Query("file") String assetTag,
            @Query("_") long timestamp
            );

    @Multipart
    @POST
    Call<Void> uploadImage(
            @Url String endPoint,
            @Part("key") RequestBody key,
            @Part("policy") RequestBody policy,
            @Part("AWSAccessKeyId") RequestBody awsaccessKeyId,
            @Part("signature") RequestBody signature,
            @Part("acl") RequestBody acl,
            @Part("Content-Type") RequestBody contentType,
            @Part("Cache-Control") RequestBody cacheControl,
            @Part("filename") RequestBody uriPath,
            @Part MultipartBody.Part file
    );

    /**
     * Posts the image info to the given endpoint.
     * @param endPoint the endpoint to post to
     * @param params the image info
     */
    @POST
    Call<Void> updateImageInfo(
            @Url String endPoint,
            @Body Map<String, String> params
    );
}
