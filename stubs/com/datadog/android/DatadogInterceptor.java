/* Stand-in for the Datadog Android SDK 1.x DatadogInterceptor (not served here): passes every request straight on. */
package com.datadog.android;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DatadogInterceptor implements Interceptor {

    public DatadogInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
