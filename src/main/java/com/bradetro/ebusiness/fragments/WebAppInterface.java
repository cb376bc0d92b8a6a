/*
 * Connects a page's JavaScript to the Android share sheet: the WebView exposes an instance, and
 * postMessage turns a JSON message into a plain-text send intent.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
    public Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        Log.i(WebAppInterface.class.getName(), "postMessage: " + message);

        try {
            JSONObject param = new JSONObject(message);

            String text = param.getString("text");
            String url = param.getString("url");

            if (TextUtils.isEmpty(text)) {
                throw new IllegalArgumentException("Non-empty text expected");
            }

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, null);

            if (mContext == null) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            mContext.startActivity(shareIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
