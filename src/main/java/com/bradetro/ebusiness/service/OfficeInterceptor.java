/*
 * OkHttp interceptor that rebuilds every outgoing request. It appends the configured headers and,
 * when a stored ticket is non-empty, adds a client header and, for volume-summary and message
 * URLs, a ticket header. It then fills the URL's $NAME$ placeholders from preferences and the
 * ticket, keeping the original method and body.
 */
package com.bradetro.ebusiness.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfficeInterceptor implements Interceptor {

    public Headers mHeaders;
    public SharedPreferences mDefaultSharedPreferences;
    public EbizPreferences mEbizPreferences;

    /**
     * Both preference stores are built from the context, so null is rejected at once.
     */
    public OfficeInterceptor(Context context, Headers headers) {
        if (context == null) {
            throw new NullPointerException();
        }
        mDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEbizPreferences = new EbizPreferences(context);
        mHeaders = headers;
    }

    /**
     * Every occurrence of each token is replaced. For example, with stored id "abc" and ticket
     * "t1", "/u/$EID$?t=$TICKET$" becomes "/u/abc?t=t1". A missing encryptedId becomes an empty
     * string.
     */
    public static String replaceUrlParams(SharedPreferences preferences, EbizPreferences ebizPreferences, String url, String ticket) {
        String EID = preferences.getString("encryptedId", "");
        String locale = ebizPreferences.getLocaleCode();

        return url.replace("$EID$", EID)
                .replace("$TICKET$", ticket)
                .replace("$CLIENT$", "vgAndroid")
                .replace("$LOCALE$", locale)
                .replace("$APP_NAME$", "vgMobile");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // A null or empty header map adds nothing; addHeader appends, so an existing header of the
        // same name is kept alongside.
        if (mHeaders.getHeaders() != null && !mHeaders.getHeaders().isEmpty()) {
            for (Map.Entry<String, String> kvpair : mHeaders.getHeaders().entrySet()) {
                builder.addHeader(kvpair.getKey(), kvpair.getValue());
            }
        }

        String url = request.url().toString();

        String value = TicketPersistentSharedPreferences.readTicket(mDefaultSharedPreferences).ticket;

        if(!TextUtils.isEmpty(value)) {

            builder.addHeader("client", "vgAndroid");

            // Only URLs containing one of these two substrings get the ticket header; others get
            // only the client header.
            if(url.contains("vg-volume-summary")) {
                builder.addHeader("ticket", value);
            } else if (url.contains("vg-message")) {
                builder.addHeader("ticket", value);
            }
        }

        // The placeholder substitution runs on every request, whether or not a ticket was found.
        request = builder.url(replaceUrlParams(mDefaultSharedPreferences, mEbizPreferences, url, value)).method(request.method(), request.body()).build();
        Response response = chain.proceed(request);

        return response;
    }
}
