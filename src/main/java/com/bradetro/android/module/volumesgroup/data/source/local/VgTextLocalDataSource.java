/*
 * Loads and saves maps of localized texts as JSON: cached copies in app-private files named per
 * locale, and bundled defaults under the vgTexts asset folder. Parsing keeps only top-level string
 * values and drops nested objects, arrays, numbers and booleans. The shared instance holds the
 * locale that getCachedVgTexts and saveVgTexts use for the file name, so getInstance must be
 * called with the right locale first. Read failures are logged and give an empty map instead of an
 * exception.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VgTextDataSource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VgTextLocalDataSource implements VgTextDataSource {

    /**
     * Created on the first getInstance call and reused afterwards; later calls only change its
     * locale.
     */
    public static VgTextLocalDataSource mInstance;

    public String mLocale;
    public final Context mContext;

    public VgTextLocalDataSource(Context context) {
        // The application context is held so that the long-lived instance does not keep a
        // shorter-lived context alive.
        mContext = context.getApplicationContext();
    }

    public static VgTextLocalDataSource getInstance(Context context, String locale) {
        if (mInstance == null) {
            mInstance = new VgTextLocalDataSource(context);
        }
        // Overwritten on every call even when the instance already exists, so the latest caller's
        // locale applies to every holder.
        mInstance.mLocale = locale;
        return mInstance;
    }


    @Override
    public void fetchVgTexts(boolean forceRefresh, String[] keys, ResponseCallback<Map<String, String>> callback) {
        //Not supported
    }

    @Override
    public Map<String, String> getCachedVgTexts() {

        Map<String, String> ret = new HashMap<String, String>();
        try {
            //Read JSON -> Map<String, String>
            FileInputStream inputStream = mContext.openFileInput(getFileName(mLocale));
            String json = null;

            if ( inputStream != null ) {
                try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // Lines are joined without separators. JSON needs no newlines between tokens, so
                // the parse result is the same.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                //Get json as String
                json = stringBuilder.toString();
                } finally {
                    // Closed in finally, so the file is released even if reading fails.
                    inputStream.close();
                }
            }

            ret = jsonToMap(json);

        } catch (Exception e) {
            // Any failure, such as a missing file or a read error, returns the empty map created
            // above.
            Log.e("Exception", "getCachedVgTexts failed: " + e.toString());
        }
        return ret;
    }


    @Override
    public Map<String, String> getDefaultVgTexts(String locale) {

        Map<String, String> ret = new HashMap<String, String>();

        AssetManager manager = mContext.getAssets();


        try {
            //Read JSON -> Map<String, String>
            InputStream inputStream = manager.open("vgTexts/" + getFileName(locale));
            String json = FileManager.convertStreamToString(inputStream);
            ret = jsonToMap(json);

        } catch (Exception e) {
            Log.e("Exception", "getDefaultVgTexts failed: " + e.toString());
        }
        return ret;
    }

    @Override
    public void saveVgTexts(Map<String, String> vgTexts, ResponseCallback<Void> callback) {

        // Gson writes the map as a flat JSON object of strings, which jsonToMap reads back
        // unchanged.
        String json  = new GsonBuilder().create().toJson(vgTexts);

        try {
            //Save vgTexts, of type Map<String, String>, as json to internal storage
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(mContext.openFileOutput(getFileName(mLocale), Context.MODE_PRIVATE));
            try {
                outputStreamWriter.write(json);
            } finally {
                outputStreamWriter.close();
            }

            // Success is reported only after the writer is closed, so the file is complete by
            // then.
            callback.onSuccess(null);
        }
        catch (IOException e) {
            Log.e("Exception", "saveVgTexts failed: " + e.toString());
            // On an IOException the caller gets UNKNOWN_ERROR, and onSuccess is not called.
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Utility functions
    ////////////////////////////////////////////////////////////////////////////

    public final String getFileName(String locale)
    {
        // For example, "en_US" becomes "texts_en_US.json", and a null locale becomes
        // "texts_null.json".
        return String.format("texts_%s.json", locale);
    }

    /**
     * Recursively turns nested JSONObjects into Maps and JSONArrays into Lists. Strings, numbers,
     * booleans and JSONObject.NULL are kept as they are.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Converts an array the same way, keeping element order.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    public static Map<String, String> jsonToMap(String json) throws JSONException {

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            Map<String, Object> jsonMap = new HashMap<String, Object>();

            if (jsonObject != JSONObject.NULL) {
                jsonMap = toMap(jsonObject);
            }

            Map<String, String> ret = new HashMap<String, String>();

            for (Map.Entry<String, Object> node : jsonMap.entrySet())
            {
                Object value = node.getValue();

                //if not string type, continue
                if (!(value instanceof String)) {
                    // Only string values survive. For example, {"a":"x","b":2,"c":{"d":"y"}} gives
                    // {"a":"x"}.
                    continue;
                }

                ret.put(node.getKey(), (String) node.getValue());
            }
            return  ret;
        } catch (JSONException e) {
            // Malformed JSON gives an empty map, so callers see no texts rather than an exception.
            return new HashMap<String, String>();
        }
    }
}
