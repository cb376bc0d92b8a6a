package com.bradetro.android.module.featuretoggle;

import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleRepository;
import com.bradetro.android.module.featuretoggle.data.model.FeatureToggle;
import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeatureTogglePresenter {
    /**
     * Features missing from the map are treated as disabled.
     */
    public static final Boolean DEFAULT_VALUE = false;

    public final FeatureToggleRepository mRepository;

    /**
     * Static, so every presenter shares the toggles and they remain loaded until a later load
     * replaces them.
     */
    public static HashMap<String, Boolean> togglesHashMap = new HashMap<>();

    public FeatureTogglePresenter(FeatureToggleRepository data) {
        mRepository = data;
    }

    /**
     * Fetch the toggles from the repository, save them and build the HashMap.
     */
    public void start(final FeatureToggleCallback listener){
        mRepository.fetchToggles(new Callback<FeatureToggles>() {
            @Override
            public void onResponse(Call<FeatureToggles> call, Response<FeatureToggles> response) {
                if (response != null && response.body() != null) {
                    // The map is rebuilt only when savedCallback fires, which may come after
                    // listener.onSuccess below.
                    mRepository.saveToggles(response.body(), savedCallback());
                } else {
                    // A null response or body falls back to the default toggles.
                    togglesHashMap = convertToHashMap(mRepository.getDefaultToggle());
                }
                listener.onSuccess();
            }

            @Override
            public void onFailure(Call<FeatureToggles> call, Throwable t) {
                // A failed fetch also loads the defaults before onError is reported.
                togglesHashMap = convertToHashMap(mRepository.getDefaultToggle());
                listener.onError();
            }
        });
    }

    /**
     * Whether the given feature is enabled; unknown features use the default value.
     * @param feature name of the feature, case insensitive
     * @return boolean
     */
    public boolean isEnabled(String feature) {
        // Keys are stored lowercased, so "NewMenu" finds "newmenu". feature must not be null.
        Boolean value = togglesHashMap.get(feature.toLowerCase());
        if (value == null) {
            value = DEFAULT_VALUE;
        }
        return value;
    }

    /**
     * Returns the toggles, loading the cached or default ones if none are loaded.
     * @return HashMap
     */
    public HashMap<String, Boolean> getToggles() {
        // Loads the cache first and falls back to the defaults only when nothing is loaded.
        if (togglesHashMap.isEmpty()) {
            togglesHashMap = convertToHashMap(mRepository.getCacheToggle());

            if (togglesHashMap.isEmpty()) {
                togglesHashMap = convertToHashMap(mRepository.getDefaultToggle());
            }
        }

        return togglesHashMap;
    }

    /**
     * Callback that rebuilds the HashMap once the toggles are saved.
     * @return Callback
     */
    private FeatureToggleCallback savedCallback() {
        return new FeatureToggleCallback() {
            @Override
            public void onSuccess() {
                // Saving succeeded, so the map is rebuilt from the cached toggles.
                togglesHashMap = convertToHashMap(mRepository.getCacheToggle());
            }

            @Override
            public void onError() {
                togglesHashMap = convertToHashMap(mRepository.getDefaultToggle());
            }
        };
    }

    /**
     * Convert a FeatureToggles object to a Hash Map
     * @param featureToggles FeatureToggles
     * @return HashMap
     */
    public static HashMap<String, Boolean> convertToHashMap(FeatureToggles featureToggles) {
        HashMap<String, Boolean> hashMap = new HashMap<>();

        if (!featureToggles.getToggles().isEmpty()) {
            for (FeatureToggle toggle: featureToggles.getToggles()) {
                // Names are lowercased for case-insensitive lookup; a repeated name keeps the
                // value of its last entry.
                hashMap.put(toggle.getName().toLowerCase(), toggle.isEnabled());
            }
        }

        return hashMap;
    }
}
