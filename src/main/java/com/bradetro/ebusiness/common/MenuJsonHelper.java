/*
 * Loads screen definitions from a JSON document and serves them by screen type, either as raw JSON
 * or converted into a caller's class with Gson. parseJsonFile must run first. It clears the screen
 * map, reads either a bundled asset (when a feature toggle is on) or the file at the given path,
 * and indexes every screen object under its type value. fromJson and isEmpty read only that map,
 * while getMetadata opens and parses a separate file on each call.
 */
package com.bradetro.ebusiness.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.util.FeatureToggleUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

public class MenuJsonHelper implements MenuJson {

    /**
     * Reference to the de/serialized data.
     */
    public JsonObject data;

    /**
     * Keys are held weakly, so a mapping can disappear once no other strong reference to its type
     * string remains.
     */
    public final Map<String, JsonObject> mapScreens = new WeakHashMap<>();

    @Override
    public <T> T fromJson(final String screen, final Class<T> tag) {
        T result;
        JsonObject jsonData = mapScreens.get(screen);

        // An unknown screen type falls to the else branch; Gson returns null for an empty document
        // and Class.cast passes null through, so the caller receives null.
        if (jsonData != null) {
            result = new Gson().fromJson(jsonData.toString(), tag);
        } else {
            // We need to do something to not produce a null pointer.
            result = new Gson().fromJson("", tag);
        }
        return tag.cast(result);
    }

    @Override
    public JsonObject getMetadata(String path) {
        // Any failure, including a missing file, a non-object root or an absent metadata key, is
        // logged and turns into a null result; try-with-resources closes the stream either way.
        try (FileInputStream inputStream = new FileInputStream(path)) {
            final JsonElement jsonElement = JsonParser
                    .parseReader(new BufferedReader(
                            new InputStreamReader(inputStream, StandardCharsets.UTF_8)));

            final JsonObject jsonObject = jsonElement.getAsJsonObject();
            return jsonObject.get("metadata").getAsJsonObject();
        } catch (final Exception e) {
            FileManager.logError(e);
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return mapScreens.isEmpty();
    }

    @Override
    public void parseJsonFile(String path, String locale)
            throws FileNotFoundException {
        // Clearing first means a failed or partial parse leaves the map empty or holding only the
        // screens read so far.
        mapScreens.clear();
        // Feature toggle: read the screens from the bundled assets instead of the given file
        if (FeatureToggleUtils.isEnabled("cx10_8618")) {
            // Example: locale "en" gives screens_en.json, opened from the screens folder of the
            // assets; the path argument is ignored in this branch.
            String filename = String.format("screens_%s.json", locale);
            try {
                InputStream is = EBusinessApplication.instance.getAssets().open("screens/" + filename);
                // get the size of the file
                int size = is.available();
                // create a buffer having the size of the file
                byte[] buffer = new byte[size];
                // read the file into buffer
                is.read(buffer);
                is.close();
                data = JsonParser.parseString(new String(buffer, StandardCharsets.UTF_8))
                        .getAsJsonObject();

                // In the asset layout every top-level value is a screen object; a later screen
                // with the same type replaces an earlier one.
                data.entrySet().forEach(entry -> {
                    final JsonObject obj = entry.getValue().getAsJsonObject();

                    mapScreens.put(obj.get("type").getAsString(), obj);
                });
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            // A missing file throws FileNotFoundException to the caller after the map has already
            // been cleared.
            FileInputStream inputStream = new FileInputStream(path);

            final JsonElement jsonElement = JsonParser
                    .parseReader(new BufferedReader(
                            new InputStreamReader(inputStream, StandardCharsets.UTF_8)));

            data = jsonElement.getAsJsonObject();

            // In this layout the screens sit under a screens key instead of at the top level, and
            // each is indexed by its type just as in the asset branch.
            final JsonObject screens = data.getAsJsonObject("screens");

            screens.entrySet().forEach(entry -> {
                final JsonObject obj = entry.getValue().getAsJsonObject();

                mapScreens.put(obj.get("type").getAsString(), obj);
            });
        }
    }
}
