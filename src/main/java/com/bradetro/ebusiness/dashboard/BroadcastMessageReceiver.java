package com.bradetro.ebusiness.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.ui.LoginActivity;

/**
 * Local broadcast receiver of the home screen. "authentication_failure", sent when the session
 * can no longer be renewed, sends the user back to login and closes the activity. A
 * "updateSettingsReceiver" broadcast that switches to a different account is passed to
 * onDifferentAccountReceiver, once per change of the selected account type.
 */
public abstract class BroadcastMessageReceiver extends BroadcastReceiver {

    public static final String AUTHENTICATION_FAILURE = "authentication_failure";
    public static final String UPDATE_SETTINGS_RECEIVER = "updateSettingsReceiver";

    public final Activity mActivity;

    /** The account type in effect: the one onDifferentAccountReceiver last switched to. */
    public String mAccountType;

    public BroadcastMessageReceiver(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called when the selected account (parent or business builder) has changed.
     */
    public abstract void onDifferentAccountReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AUTHENTICATION_FAILURE.equals(action)) {
            mActivity.startActivity(LoginActivity.getLaunchIntent(mActivity));
            mActivity.finish();
        } else if (UPDATE_SETTINGS_RECEIVER.equals(action)
                && intent.getBooleanExtra("hasDifferentAccount", false)) {
            String selected = VolumesSharedPreferences.getBusinessBuilderType(VolumesSharedPreferences.getVolumesPreferences(context));
            if (!selected.equals(mAccountType)) {
                mAccountType = selected;
                onDifferentAccountReceiver();
            }
        }
    }
}
