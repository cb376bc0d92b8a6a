/*
 * Exposes one shared toggle lookup: getInstance creates the manager lazily, init wires a
 * FeatureTogglePresenter to the repository and starts its fetch, and isEnabled answers from that
 * presenter.
 */
package com.bradetro.android.module.featuretoggle;

import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleRepository;

public class FeatureToggleManager {

    public static volatile FeatureToggleManager INSTANCE;

    public FeatureTogglePresenter mPresenter;

    public static void destroyInstance() { INSTANCE = null; }

    public static FeatureToggleManager getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new FeatureToggleManager();
        }

        return INSTANCE;
    }

    public FeatureToggleManager init(FeatureToggleRepository data, FeatureToggleCallback listener) {
        mPresenter = new FeatureTogglePresenter(data);
        mPresenter.start(listener);
        return INSTANCE;
    }

    /**
     * Before init has run, mPresenter is null, so every feature reads as disabled.
     */
    public boolean isEnabled(String feature) {
        return mPresenter != null && mPresenter.isEnabled(feature);
    }
}
