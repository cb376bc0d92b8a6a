/*
 * Part of the stand-in for the app's backend (which can't be had here): the one setting that points
 * every backend host the code names at the local BackendServer. Robolectric applies this shadow to
 * every OkHttpClient the app builds (robolectric.properties: shadows, instrumentedPackages=okhttp3).
 * While the system property "backend.url" is set (e.g. http://127.0.0.1:PORT), each request's scheme,
 * host and port are rewritten to it; the path and query stay. Unset, the code's own hosts are used.
 * The setting is read at each request, so clients built earlier follow a server started later.
 */
package com.bradetro.stubs.backend;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(OkHttpClient.class)
public class ShadowOkHttpClient {
    public static final String SETTING = "backend.url";

    @RealObject
    private OkHttpClient realClient;

    @Implementation
    protected void __constructor__(OkHttpClient.Builder builder) {
        builder.interceptors().add(0, new Redirect());
        Shadow.invokeConstructor(OkHttpClient.class, realClient,
                ClassParameter.from(OkHttpClient.Builder.class, builder));
    }

    /** Sends a request meant for any backend host to the local server instead. */
    static final class Redirect implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl local = toBackend(request.url());
            return chain.proceed(local == request.url() ? request : request.newBuilder().url(local).build());
        }
    }

    /** The url on the local server while the setting is set, else url itself. */
    static HttpUrl toBackend(HttpUrl url) {
        String base = System.getProperty(SETTING);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.get(base);
        if (target == null || (url.host().equals(target.host()) && url.port() == target.port())) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
