/*
 * Declares the view callbacks the login presenter drives (error, next screen, legal hold,
 * feature-toggle setup, force-update check); the presenter side declares nothing.
 */
package com.bradetro.ebusiness.login;

import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;

public interface LoginContract {

    interface View {

        void onError(String error);

        void showNextScreen();

        void showLegalHold();

        void initFeatureToggleWithUserId(String userId, FeatureToggleCallback callback);

        void checkForceUpdate();

    }

    interface Presenter {

    }

}
