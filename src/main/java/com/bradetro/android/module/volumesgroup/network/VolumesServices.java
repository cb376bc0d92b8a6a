/*
 * Static factories for the module's API clients. createVolumesService reduces any URL to its
 * scheme and host with getEndpoint and returns null when that fails. The other two factories
 * create AdrService and ContactDetailService from a Retrofit instance that the caller supplies.
 */
package com.bradetro.android.module.volumesgroup.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.remote.AdrService;
import com.bradetro.android.module.volumesgroup.data.source.remote.ContactDetailService;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Retrofit;

/**
 * Factory methods for the module's API clients
 */
public final class VolumesServices {

    public static VolumesService createVolumesService(Context context, String url) {
        // getEndpoint is evaluated twice, once to check for the empty result and once to build the
        // service.
        if (TextUtils.isEmpty(getEndpoint(url))) return null;
        return new VolumesService(context, getEndpoint(url));
    }

    public static AdrService adrService(Retrofit retrofit) {
        return retrofit.create(AdrService.class);
    }

    public static ContactDetailService contactDetailService(Retrofit retrofit) {
        return retrofit.create(ContactDetailService.class);
    }

    public static String getEndpoint(String url) {
        String endpoint = null;
        URL mUrl = null;
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            FileManager.logError(e);
        }

        if (mUrl != null) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(mUrl.getProtocol())
                    .authority(mUrl.getHost());

            endpoint = builder.toString();
        } else {
            endpoint = "";
        }

        return endpoint;
    }
}
