package com.bradetro.android.module.featuretoggle.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the feature toggle list, as served by the toggles endpoint, cached in the app's
 * files and bundled in assets/toggle/feature_toggle.json: {"toggles": [{"name": ..., "enabled": ...}]}.
 */
public class FeatureToggles {

    private List<FeatureToggle> toggles = new ArrayList<>();

    /**
     * Never null: a document without "toggles" gives an empty list.
     */
    public List<FeatureToggle> getToggles() {
        if (toggles == null) {
            toggles = new ArrayList<>();
        }
        return toggles;
    }
}
