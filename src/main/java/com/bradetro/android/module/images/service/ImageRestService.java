/*
 * Declares two Retrofit calls. A GET asks for upload parameters for a given file format. A
 * multipart POST to the root of the base URL sends the signed form fields together with the file
 * part.
 */
package com.bradetro.android.module.images.service;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

@Deprecated
public interface ImageRestService {

  @GET("/image-service/api/1/upload-request.json")
  Call<ResponseBody> initiateUploadRequest(@Query("file") String imageFormat);

  /**
   * Retrofit writes the parts in parameter order, so the file part always comes after every form
   * field.
   */
  @Multipart
  @POST("/")
  Call<ResponseBody> uploadImage(@Part("key") RequestBody key,
  @Part("policy") RequestBody policy, @Part("AWSAccessKeyId") RequestBody AWSAccessKeyId,
  @Part("signature") RequestBody signature, @Part("acl") RequestBody acl, @Part("Content-Type") RequestBody contentType,
  @Part("Cache-Control") RequestBody cacheControl, @Part("filename") RequestBody filename, @Part MultipartBody.Part file);
}
