package com.bradetro.android.module.featuretoggle.data.model;

/**
 * Gson model of one feature toggle: its name and whether it is on.
 */
public class FeatureToggle {

    private String name;

    private boolean enabled;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
