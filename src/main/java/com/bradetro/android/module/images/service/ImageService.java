package com.bradetro.android.module.images.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.images.model.ImageUploadRequest;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class ImageService {

  public static final Gson GSON;

  static {
    GsonBuilder builder = new GsonBuilder();
    // Dates arrive as a numeric millisecond timestamp. A JSON object or array in a date field
    // throws while parsing.
    builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
      public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new Date(json.getAsJsonPrimitive().getAsLong());
      }
    });
    GSON = builder.create();
  }

  public ImageRestService service;

  /**
   * Creates the object that performs the creation calls to the endpoint provided
   * @param baseUrl - Endpoint for a development or production service
   */
  public ImageService(String baseUrl) {
    HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
    // BASIC level logs only the request line and the response status, never headers or bodies.
    logger.setLevel(HttpLoggingInterceptor.Level.BASIC);

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    httpClient.connectTimeout(25, TimeUnit.SECONDS);
    httpClient.writeTimeout(25, TimeUnit.SECONDS);
    httpClient.readTimeout(25, TimeUnit.SECONDS);

    // This interceptor will log the method, url and response status
    httpClient.addInterceptor(logger);

    // This interceptor will continue trying to fetch the data from a failed call
    // Will break after 3 calls
    httpClient.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;
        // Only non-2xx responses are retried, so there are at most three calls: the first and two
        // retries. An IOException from proceed propagates with no retry.
        while (!response.isSuccessful() && tryCount < 2) {
          Log.i("intercept", "Request is not successful - " + tryCount);
          tryCount++;

          // retry the request
          response.close();
          response = chain.proceed(request);
        }

        // otherwise just pass the original response on
        return response;
      }
    });

    OkHttpClient client = httpClient.build();

    // Create the retrofit connection service with base url from endpoint of different environments
    Retrofit retrofit = new Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create(GSON)).baseUrl(baseUrl).client(client).build();
    service = retrofit.create(ImageRestService.class);
  }

  /**
   * Requests an upload URL and certain access information to be able
   * to upload a photo to AWS S3 Server storage.
   */
  public Call<ResponseBody> initiateUploadRequest(String imageFormat) {
    return service.initiateUploadRequest(imageFormat);
  }

  /**
   * Sends the file along with the signed fields returned by initiateUploadRequest.
   */
  public Call<ResponseBody> uploadImage(File imageFile, ImageUploadRequest.Input[] inputs) {
    // The part is always named newImage.png, whatever format was requested.
    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
    MultipartBody.Part file = MultipartBody.Part.createFormData(
        "file",
        "newImage.png",
        requestBody);

    // If a name appears twice, the later value wins. A name missing from inputs gives null from
    // get below, and that null becomes the part content.
    Map<String,String> postFileMap = new LinkedHashMap<>();
    for (ImageUploadRequest.Input input : inputs) {
      postFileMap.put(input.name, input.value);
    }

    RequestBody key = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("key"));
    RequestBody policy = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("policy"));
    RequestBody AWSAccessKeyId = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("AWSAccessKeyId"));
    RequestBody signature = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("signature"));
    RequestBody acl = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("acl"));
    RequestBody contentType = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("Content-Type"));
    RequestBody cacheControl = RequestBody.create(MediaType.parse("multipart/form-data"), postFileMap.get("Cache-Control"));
    // The filename field is always sent empty. The file part carries the actual name.
    RequestBody filename = RequestBody.create(MediaType.parse("multipart/form-data"), "");
    return service.uploadImage(key, policy, AWSAccessKeyId, signature, acl, contentType, cacheControl, filename, file);
  }
}
