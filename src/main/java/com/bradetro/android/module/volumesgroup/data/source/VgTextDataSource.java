package com.bradetro.android.module.volumesgroup.data.source;

import java.util.Map;

/**
 * Fetch and save report through callbacks. Cached and default texts are returned directly as
 * key-to-text maps.
 */
public interface VgTextDataSource {

    /**
     * Updates or creates VgText based on remote data/local cache vs. default cache
     * @param shouldUpdate true: updates cache from remote data, false: loads from local cache
     * @param keys array of keys to be updated/created
     * @param callback passes back SUCCESS with parsed data, or FAILURE with error type on failure
     */
    void fetchVgTexts(boolean shouldUpdate, String[] keys, ResponseCallback<Map<String, String>> callback);

    /**
     * Load the cached content from local storage.
     */
    Map<String, String> getCachedVgTexts();

    /**
     * Retrieve default content for the given locale
     */
    Map<String, String> getDefaultVgTexts(String locale);

    /**
     * Saves the parsed data to local storage. Success will have a Void returned, where errors will be an
     * error type
     * @param texts the parsed data to be loaded into cache
     * @param callback returns in error state will have an ErrorType
     */
    void saveVgTexts(Map<String, String> texts, ResponseCallback<Void> callback);

}
