package com.bradetro.ebusiness.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.ebusiness.ui.notification.NotificationBirthdayActivity;
import com.bradetro.ebusiness.util.FeatureToggleUtils;

/**
 * Response callback on root info contract
 */
class HomeActivityRootInfoCallback implements ResponseCallback<RootInfoDetail> {
    private final HomeActivity homeActivity;

    HomeActivityRootInfoCallback(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onSuccess(RootInfoDetail data) {
        // Total earnings appear in the menu only when the server reports velocity as enabled.
        boolean isVelocityEnabled = data.velocityEnabled;
        homeActivity.mNavigationFragment.showMenuTotalEarnings(isVelocityEnabled);
        homeActivity.mNavigationFragment.setRootInfoDetail(data);
        homeActivity.mNavigationFragment.updateLegalCorner();
        homeActivity.mNavigationFragment.updatePhotoUrl();

        // show Leads opt in if boolean is true;
        boolean isShowLeadsOptIn = data.showLeadsOptIn;

        boolean hasBirthdayAlert = data.birthdayAlert != null;

        // A birthday alert wins over the leads opt-in, so at most one of the two is shown per
        // response.
        if (hasBirthdayAlert) {
            RootInfoDetail.Notification birthdayData = data.birthdayAlert;
            Activity activity = homeActivity;
            SharedPreferences prefs = activity.getSharedPreferences(
                    "volumes_preferences", Context.MODE_PRIVATE);
            VolumesSharedPreferences.resetBirthDayAlert(prefs);
            // The birthday screen receives the alert's description as its message.
            birthdayData.message = birthdayData.description;
            // Request code 103 keeps this result apart from the sharing-goal request code 101.
            activity.startActivityForResult(
                    NotificationBirthdayActivity.makeIntent(activity, birthdayData),
                    103);
        } else if (isShowLeadsOptIn) {
            homeActivity.showLeadsAlert();
        }

        /*
            Terms and Conditions are shown when their feature toggle is enabled and there is
            disclaimer text. A Data Processing Agreement is requested when its feature toggle
            is enabled and the server asks for it.
         */
        boolean showTermsAndConditions = FeatureToggleUtils.isEnabled("cx10_9279");
        boolean showDataProcessingAgreement = FeatureToggleUtils.isEnabled("cx10_9553") && data.showDPA;

        // This callback only ever sets the flag and never clears it.
        if (showDataProcessingAgreement) {
            homeActivity.shouldOpenDPA = true;
        }

        // The disclaimer is read only when the toggle is on, and then it and its main text must be
        // non-null. With terms shown, the DPA is not opened here, though the flag stays set.
        if (showTermsAndConditions && !data.disclaimer.main.isEmpty()) {
            homeActivity.showTermsAndConditions();
        } else if (homeActivity.shouldOpenDPA) {
            // Without Terms and Conditions to show, go straight to the DPA if one was requested
            homeActivity.showDataProcessingAgreement();
        }
    }

    @Override
    public void onError(ErrorType errorType) {
        // On failure the earnings entry is hidden, as if velocity were disabled.
        homeActivity.mNavigationFragment.showMenuTotalEarnings(false);
    }
}
