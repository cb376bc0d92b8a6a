/*
 * Part of the stand-in for the app's backend (which can't be had here): the same setting as
 * ShadowOkHttpClient for Picasso's own downloader. A Picasso built without a downloader (What's New)
 * loads images through UrlConnectionDownloader (Picasso 2.5.2 without OkHttp 2), which no OkHttpClient
 * sees; while "backend.url" is set, each image URL is rewritten to it as ShadowOkHttpClient does
 * (robolectric.properties: shadows, instrumentedPackages=com.squareup.picasso).
 */
package com.bradetro.stubs.backend;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.net.Uri;

import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(UrlConnectionDownloader.class)
public class ShadowUrlConnectionDownloader {
    @RealObject
    private UrlConnectionDownloader realDownloader;

    @Implementation
    protected HttpURLConnection openConnection(Uri path) throws IOException {
        HttpUrl url = HttpUrl.parse(path.toString());
        Uri local = url == null ? path : Uri.parse(ShadowOkHttpClient.toBackend(url).toString());
        return reflector(DownloaderReflector.class, realDownloader).openConnection(local);
    }

    @ForType(UrlConnectionDownloader.class)
    interface DownloaderReflector {
        @Direct
        HttpURLConnection openConnection(Uri path) throws IOException;
    }
}
