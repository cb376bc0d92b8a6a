package com.bradetro.ebusiness.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.VgTextUtil;

/**
 * Base screen for filters: a toolbar with up navigation and a done action, over the container
 * that holds the subclass's filter fragment. Done calls saveFilters, up closes the screen without
 * saving.
 */
public abstract class BaseFilterActivity extends AppCompatActivity {

    /**
     * Returns the filter fragment, or null when there is nothing to filter, which closes the
     * screen.
     */
    public abstract Fragment getFragment();

    /**
     * Saves the selection of the fragment; the subclass finishes the screen when done.
     */
    public abstract void saveFilters();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(this, R.style.AppTheme_StyleActionBarTitleText);
            toolbar.setSubtitleTextAppearance(this, R.style.EbizTheme_StyleActionBarSubTitleText);
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // getFragment is called on every creation, since subclasses keep the fragment they build
        // for saveFilters. It replaces any fragment restored by the fragment manager.
        Fragment fragment = getFragment();
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem done = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, VgTextUtil.getString("action_done"));
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            saveFilters();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
