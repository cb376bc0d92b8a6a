/*
 * Reads and writes the feature toggles as JSON, parsed and written with Gson. The cached copy
 * lives in the app's private internal storage and a bundled default lives in the assets under
 * "toggle/". Both read methods fall back to a new, empty FeatureToggles when any exception is
 * thrown. saveToggles overwrites the cache file and reports the outcome through the callback. A
 * single shared instance, created lazily, holds the application context, and destroyInstance
 * clears it so that the next getInstance call builds a fresh one.
 */
package com.bradetro.android.module.featuretoggle.data.source;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Stores the feature toggles in a local file.
 */
public class FeatureToggleLocalDataSource {

    /**
     * The same name is used for the cache file in internal storage and for the asset at
     * "toggle/feature_toggle.json".
     */
    public static final String FILE_NAME = "feature_toggle.json";

    public static FeatureToggleLocalDataSource mInstance;

    public final Context mContext;

    public FeatureToggleLocalDataSource(Context context) {
        // Keeping the application context means the long-lived shared instance does not hold on to
        // the caller's own context.
        mContext = context.getApplicationContext();
    }

    public static FeatureToggleLocalDataSource getInstance(Context context) {
        // Only the first call uses its context argument; later calls return the existing instance
        // and ignore the one passed.
        if (mInstance == null) {
            mInstance = new FeatureToggleLocalDataSource(context);
        }
        return mInstance;
    }

    public static void destroyInstance() {
        mInstance = null;
    }

    /**
     * Returns null only for a null stream; otherwise all lines are joined with no separators,
     * which is harmless for JSON because line breaks are only whitespace there.
     */
    private String readFile(InputStream inputStream) throws IOException {
        String strReturn = null;
        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder strBuffReturn = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                strBuffReturn.append(line);
            }
            strReturn = strBuffReturn.toString();
        }
        return strReturn;
    }

    /**
     * Get the cached toggles.
     * Returns empty toggles if the cache can't be read.
     */
    public FeatureToggles getCachedToggles(){
        FeatureToggles featureToggles;
        // Try-with-resources closes the stream. Before the first save the file does not exist, so
        // openFileInput throws and the catch below handles it.
        try (InputStream in = mContext.openFileInput(FILE_NAME)) {
            String json = readFile(in);
            Gson gson = new Gson();
            featureToggles = gson.fromJson(json, FeatureToggles.class);
        } catch (Exception e){
            Log.e("Exception", "getCachedVgTexts failed: " + e.toString());
            // Any read or parse failure gives empty toggles instead of propagating the exception.
            featureToggles = new FeatureToggles();
        }
        return featureToggles;
    }

    public FeatureToggles getDefaultToggle() {
        AssetManager assetManager = mContext.getAssets();
        try {
            String jsonData = FileManager.convertStreamToString(assetManager.open("toggle/" + FILE_NAME));
            Gson gson = new Gson();
            return gson.fromJson(jsonData, FeatureToggles.class);
        } catch (Exception e) {
            Log.e("Exception", "getDefaultVgTexts failed: " + e.toString());
            return new FeatureToggles();
        }
    }

    public void saveToggles(FeatureToggles featureToggles, FeatureToggleCallback callback){
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(featureToggles);
        try {
            // MODE_PRIVATE replaces any existing cache file rather than appending to it.
            FileOutputStream fos = mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            try {
                osw.write(json);
            } finally {
                // Closing in finally releases the writer even if write throws. Close also flushes,
                // so a failure while closing also reaches the catch and onError.
                osw.close();
            }
            // Both callbacks run synchronously on the caller's thread, and onSuccess runs only
            // after the data has been written and the writer closed.
            callback.onSuccess();
        } catch (Exception e){
            Log.e("Exception", "saveVgTexts failed: " + e.toString());
            callback.onError();
        }
    }

}
