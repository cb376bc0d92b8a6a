/*
 * An OkHttp interceptor that sends a request again while its response is unsuccessful.
 */
package com.bradetro.android.module.volumesgroup.utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;
        // Allows at most two retries, so three attempts in all; the last response is returned even
        // if it still failed.
        while (!response.isSuccessful() && tryCount < 2) {
            String message = "Request is not successful - " + tryCount;
            tryCount++;
            // retry the request
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
