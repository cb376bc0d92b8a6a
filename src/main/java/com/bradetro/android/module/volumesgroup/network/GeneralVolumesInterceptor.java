/*
 * OkHttp interceptor that rewrites every outgoing request before it goes further down the chain.
 * It appends each header from the injected Headers map, then substitutes the encryptedId stored in
 * default shared preferences for the $EID$ placeholder in the URL. The method and body are carried
 * over unchanged. VolumesService adds it as the first interceptor, so logging and retries see the
 * rewritten request.
 */
package com.bradetro.android.module.volumesgroup.network;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.Headers;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class GeneralVolumesInterceptor implements Interceptor {
    public Context mContext;
    public Headers mHeaders;

    public GeneralVolumesInterceptor(Context context, Headers headers) {
        mContext = context;
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = ((RealInterceptorChain) chain).request();
        Request.Builder builder = original.newBuilder();
        // The map is read on every request, so header changes made through Headers apply to later
        // calls without rebuilding the client.
        Map<String, String> header = mHeaders.getHeaders();

        // addHeader appends rather than replaces, so a name already on the request ends up with
        // two values.
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // Substitute the stored encrypted id into the $EID$ placeholder of the URL
        String encryptedId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("encryptedId", "");
        // String.replace swaps every occurrence of the placeholder; when no id is stored, the
        // default empty string simply removes $EID$ from the URL.
        builder.url(original.url().url().toString().replace("$EID$", encryptedId));
        builder.method(original.method(), original.body());
        Request request = builder.build();
        return chain.proceed(request);
    }
}
