/*
 * Shows the leads screen: a toolbar with up navigation and a scrollable tab strip bound to a
 * ViewPager holding one company leads page. The opt-in flag goes from the launching intent's extra
 * into the pager adapter. The adapter reads the injected Retrofit when it gives pages their
 * presenters.
 */
package com.bradetro.ebusiness.ui.leads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class LeadsActivity extends AppCompatActivity {

    /**
     * Used by NavigationUtils to build each page's repository, so it must be set before any page
     * gets a presenter.
     */
    @Inject
    public Retrofit retrofit;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.pager)
    public ViewPager mViewPager;


    public static Intent makeIntent(Context context, boolean optin) {
        Intent intent = new Intent(context, LeadsActivity.class);
        intent.putExtra("_optin_extra", optin);
        return intent;
    }

    /**
     * Same as makeIntent, plus CLEAR_TOP, so activities above an existing instance of this
     * activity in the task are cleared.
     */
    public static Intent makeIntentClearTop(Context context, boolean optin) {
        Intent i = new Intent(context, LeadsActivity.class);
        i.putExtra("_optin_extra", optin);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so retrofit is already set if fragments restored during that
        // call need presenters.
        EBusinessApplication.instance.component().inject(this);
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Uses the stored theme, falling back to VolumesTheme; it must be set before
        // setContentView inflates the layout.
        setTheme(prefs.getInt("theme.volumes.activity", R.style.VolumesTheme));


        setContentView(R.layout.activity_leads);

        ButterKnife.bind(this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            setupActionBar(VgTextUtil.getString("titleLeadsOptinLeads"));
        }


        boolean optin = false;
        if (getIntent().hasExtra("_optin_extra")) {
            optin = getIntent().getBooleanExtra("_optin_extra", false);
        }


        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tab strip follows later adapter changes, so the tabs fill in once the adapter is set
        // below.
        mTabLayout.setupWithViewPager(mViewPager);


        // One title per page; the adapter reads titles by position for its single page.
        List<String> titles = new ArrayList<>();
        titles.add(VgTextUtil.getString("titleLeadsOptinCompanyLeads"));


        LeadsPagerAdapter adapter = new LeadsPagerAdapter(getSupportFragmentManager(), this, titles, optin);
        mViewPager.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back; returning true marks it handled.
        onBackPressed();
        return true;
    }

    /**
     * Sets the action bar title and enables up navigation, if an action bar is present.
     */
    public void setupActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
