/*
 * Base for activities that sets the subclass layout, styles an optional toolbar with up
 * navigation, and injects dependencies. It returns the user to the login screen in two cases: when
 * an "authentication_failure" local broadcast arrives, or when stored preferences report
 * inactivity. The inactivity check runs on every resume and every user interaction, and each check
 * then refreshes the stored interaction time. The receiver is registered in onCreate and removed
 * in onDestroy, so it only acts while the activity exists.
 */
package com.bradetro.ebusiness.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;

import javax.inject.Inject;

/**
 * Base activity: toolbar setup, injection and logout on inactivity or authentication failure.
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by the injection in onCreate, so it is null before that call.
     */
    @Inject
    public MenuJson menu;

    // Handler for received Intents for the "authentication_failure" event
    public final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every live BaseActivity has this receiver registered, so one broadcast sends each of
            // them to login and finishes it.
            startActivity(LoginActivity.getLaunchIntent(BaseActivity.this));
            finish(); // finish current activity
        }
    };

    /**
     * The returned layout needs a view with id toolbar for an action bar to be installed; without
     * one the toolbar setup is skipped.
     */
    public abstract int getLayoutResource();

    /**
     * For example, position 2 with currentPosition 2 gives the selected color, and any other pair
     * gives the unselected one.
     */
    public int getIndicatorColor(int position, int currentPosition) {
        return ContextCompat.getColor(this, position == currentPosition  ? R.color.pager_page_selected : R.color.pager_page_unselected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar !=null) {
            toolbar.setTitleTextAppearance(this,R.style.AppTheme_StyleActionBarTitleText);
            toolbar.setSubtitleTextAppearance(this,R.style.EbizTheme_StyleActionBarSubTitleText);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        EBusinessApplication.instance.component().inject(this);

        // Stamping the time here means the validateUserInteraction call in onResume measures from
        // creation.
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());

        // Register to receive messages.
        // We are registering an observer (mMessageReceiver) to receive Intents
        // with actions named "authentication_failure".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("authentication_failure"));
    }

    @Override
    public void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        validateUserInteraction();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        validateUserInteraction();
    }

    /**
     * The timestamp is refreshed even after launching login, so the next check measures from this
     * moment.
     */
    public final void validateUserInteraction() {
        if(PersistentSharedPreferences.isUserInactive(getApplication())) {
            startActivity(LoginActivity.getLaunchIntent(BaseActivity.this));
            finish();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }

}
