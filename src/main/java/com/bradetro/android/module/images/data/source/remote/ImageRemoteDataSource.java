/*
 * Performs the image upload over Retrofit. initUploadRequest sends a GET to the configured
 * uploadRequestUrl for an asset tag's upload data. uploadImage posts a file as a multipart form to
 * a URL supplied by the caller, copying selected named fields from the inputs. Both methods map
 * outcomes the same way: success goes to onItemLoaded, 403 becomes FORBIDDEN, 401 becomes
 * UNAUTHORIZED, any other status becomes NETWORK_ERROR, an IOException failure becomes NO_INTERNET
 * and any other throwable becomes UNKNOWN_ERROR. With a null URL, they report UNKNOWN_ERROR
 * synchronously and send no request.
 */
package com.bradetro.android.module.images.data.source.remote;

import com.bradetro.android.module.images.data.source.ErrorType;
import com.bradetro.android.module.images.data.source.ImageDataSource;
import com.bradetro.android.module.images.data.source.ImagesCallback;
import com.bradetro.android.module.images.model.ImageUploadRequest;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageRemoteDataSource implements ImageDataSource {
    public static volatile ImageRemoteDataSource INSTANCE;

    public ImageService mService;
    public String uploadRequestUrl;
    public String updateImageInfoUrl;


    public ImageRemoteDataSource(String uploadRequestUrl, String updateImageInfoUrl, ImageService service) {
        this.uploadRequestUrl = uploadRequestUrl;
        this.updateImageInfoUrl = updateImageInfoUrl;
        mService = service;
    }

    /**
     * Requests the image upload data for the given asset tag.
     */
    @Override
    public void initUploadRequest(String assetTag, final ImagesCallback<ImageUploadRequest> callBack) {
        if (uploadRequestUrl != null) {
            // The current time, sent as the "_" query parameter, makes each request URL distinct,
            // so an HTTP cache cannot answer it with an earlier response.
            Call<ImageUploadRequest> call = mService.initiateUploadRequest(uploadRequestUrl, assetTag, System.currentTimeMillis());
            call.enqueue(new Callback<ImageUploadRequest>() {
                @Override
                public void onResponse(Call<ImageUploadRequest> call, Response<ImageUploadRequest> response) {
                    //Success
                    if (response.isSuccessful()) {
                        callBack.onItemLoaded(response.body());
                    } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        callBack.onError(ErrorType.FORBIDDEN);
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        callBack.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callBack.onError(ErrorType.NETWORK_ERROR);
                    }
                }

                @Override
                public void onFailure(Call<ImageUploadRequest> call, Throwable t) {
                    // Retrofit reports transport problems, such as no connection or a timeout, as
                    // IOException; everything else is treated as unknown.
                    if (t instanceof IOException) {
                        callBack.onError(ErrorType.NO_INTERNET);
                    } else {
                        callBack.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            // Unlike the network outcomes, this error is delivered synchronously on the caller's
            // thread.
            callBack.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void uploadImage(String uploadRequestUrl, File file, ImageUploadRequest.Input[] inputs,
                            final ImagesCallback<Void> callBack) {
        // The uploadRequestUrl parameter shadows the field, so this method posts to the URL it is
        // given, not to the one set in the constructor.
        if (uploadRequestUrl != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part image = MultipartBody.Part.createFormData("file", "newImage.png", requestFile);

            // collect the form fields from the upload request
            Map<String, String> inputData = new LinkedHashMap<>();
            // The inputs array must be non-null. If a name appears twice, the later value
            // overwrites the earlier one in the map.
            for (ImageUploadRequest.Input input : inputs) {
               inputData.put(input.name, input.value);
            }
            // Each field is looked up by its exact name, so the names in the inputs must match
            // these keys including case.
            RequestBody key = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("key"));
            RequestBody policy = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("policy"));
            RequestBody accessKeyId = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("AWSAccessKeyId"));
            RequestBody signature = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("signature"));
            RequestBody acl = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("acl"));
            RequestBody contentType = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("Content-Type"));
            RequestBody cacheControl = RequestBody.create(
                    MediaType.parse("multipart/form-data"), inputData.get("Cache-Control"));

            // empty filename part
            RequestBody uripath = RequestBody.create(
                    MediaType.parse("multipart/form-data"), "");


            // Arguments are matched by position to ImageService.uploadImage, and Retrofit writes
            // the parts in parameter order, so the file part goes out after every form field.
            Call<Void> call = mService.uploadImage(
                    uploadRequestUrl,
                    key,
                    policy,
                    accessKeyId,
                    signature,
                    acl,
                    contentType,
                    cacheControl,
                    uripath,
                    image);
            call.enqueue(new Callback<Void>() {
                // This is the same status mapping as in initUploadRequest, so a change to one
                // needs the same change in the other.
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    //Success
                    if (response.isSuccessful()) {
                        // The response type is Void, so onItemLoaded receives null on success.
                        callBack.onItemLoaded(response.body());
                    } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        callBack.onError(ErrorType.FORBIDDEN);
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        callBack.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callBack.onError(ErrorType.NETWORK_ERROR);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if (t instanceof IOException) {
                        callBack.onError(ErrorType.NO_INTERNET);
                    } else {
                        callBack.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callBack.onError(ErrorType.UNKNOWN_ERROR);
        }

    }
}
