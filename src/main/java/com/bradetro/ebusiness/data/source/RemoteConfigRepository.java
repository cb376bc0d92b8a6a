/*
 * Wraps Firebase Remote Config. The constructor configures the client and registers default values
 * from FirebaseRemoteConfigUtil, fetch() pulls and activates server values and reports through
 * FetchCallback, and the getters read the active value for a key.
 */
package com.bradetro.ebusiness.data.source;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.bradetro.ebusiness.util.FirebaseRemoteConfigUtil;

public class RemoteConfigRepository implements RemoteConfigDataSource {

    public static volatile RemoteConfigRepository INSTANCE;

    public FirebaseRemoteConfig remoteConfig;

    public RemoteConfigRepository() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of zero lets every fetch go to the server instead of reusing
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(FirebaseRemoteConfigUtil.getDefaults());
    }

    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static RemoteConfigRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteConfigRepository();
        }
        return INSTANCE;
    }

    public void fetch(final FetchCallback callback) {
        Task<Boolean> task = remoteConfig.fetchAndActivate();
        // The complete listener runs on success and on failure alike, so onComplete always fires.
        // A failed fetch also reaches onFailure, so it triggers both callbacks.
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                remoteConfig.activate();
            }
            callback.onComplete();
        }).addOnFailureListener(callback::onFailure);
    }

    public Boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public Long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }

}
