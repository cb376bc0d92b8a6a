/*
 * Base activity that reads its theme and toolbar color from the default shared preferences and
 * reads market values from the launching intent. onCreate applies the stored theme and copies the
 * language, country and locale codes from the "map.market" map into public fields that subclasses
 * read. On each user interaction it finishes the activity if the user is reported inactive, then
 * records the interaction time.
 */
package com.bradetro.ebusiness.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.R;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {

    public String languageCode;
    public String countryCode;
    public String localeCode;
    public Toolbar mToolbar;
    public HashMap<String, String> marketValues;

    public static int getTheme(Context context) {
        // Falls back to R.style.VolumesTheme when "theme.volumes.activity" has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("theme.volumes.activity", R.style.VolumesTheme);
    }

    public static int getToolbarColor(Context context) {
        // Color.parseColor throws IllegalArgumentException if the stored "prefs.color" text is not
        // a recognized color. The default is used only when the key is absent.
        return Color.parseColor(PreferenceManager.getDefaultSharedPreferences(context).
                getString("prefs.color", "#FF008AB0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(getTheme(this));

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            //noinspection unchecked
            marketValues = (HashMap<String, String>) extras.getSerializable("map.market");
            // Without the map, all three codes remain null.
            if (null != marketValues) {
                languageCode = marketValues.get("language.code");
                countryCode = marketValues.get("omniture.country.code");
                localeCode = marketValues.get("locale.code");
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            finish();
        }
        // The interaction time is stored even right after finish() was called above.
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }

    /**
     * Sets up the action bar.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
