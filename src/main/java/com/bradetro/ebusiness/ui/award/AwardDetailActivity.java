/*
 * Displays one award passed under "extra_award", using an AwardDetailPresenter that talks to this
 * activity through the AwardDetailContract view methods. onCreate applies the stored theme,
 * inflates the base layout, injects retrofit, sets up the toolbar and then reads the award; a
 * missing award finishes the activity before any presenter exists. The presenter is built with the
 * award repository and this view, registers itself through setPresenter, and receives the award on
 * every creation. prepareAwardDetail runs only on a fresh start. showAwardDetail is the contract
 * hook that puts a TrophyFragment holding the award into the container.
 */
package com.bradetro.ebusiness.ui.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.award.detail.AwardDetailContract;
import com.bradetro.android.module.volumesgroup.award.detail.AwardDetailPresenter;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.TrophyFragment;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Shows one award, passed in the "extra_award" extra, in a TrophyFragment. Opening it marks an
 * earned award as viewed.
 */
public class AwardDetailActivity extends AppCompatActivity implements AwardDetailContract.View {

    /**
     * The award is stored as a Parcelable extra. onCreate reads it back with getParcelableExtra
     * and finishes if it is null.
     */
    public static Intent makeIntent(Context context, AwardData.Award award) {
        Intent intent = new Intent(context, AwardDetailActivity.class);
        intent.putExtra("extra_award", award);
        return intent;
    }

    /**
     * Injected in onCreate before the presenter is built, because getAwardRepository needs it.
     */
    @Inject public Retrofit retrofit;

    /**
     * Assigned only through setPresenter while the AwardDetailPresenter constructor runs. It stays
     * null when onCreate returned early for a missing award.
     */
    public AwardDetailContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("theme.volumes.activity", R.style.VolumesTheme));
        setContentView(R.layout.activity_base);
        EBusinessApplication.instance.component().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(VgTextUtil.getString("title_awards"));
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        AwardData.Award award = getIntent().getParcelableExtra("extra_award");
        // Finishing before the presenter is built means nothing else in onCreate runs for a
        // missing award, including the repository lookup.
        if (award == null) {
            finish();
            return;
        }

        // The presenter registers itself through setPresenter.
        new AwardDetailPresenter(NavigationUtils.getAwardRepository(this, retrofit), this);
        // The award is handed over even after recreation, so the presenter holds it although
        // prepareAwardDetail is skipped.
        mPresenter.setAwardDetail(award);
        // After recreation the TrophyFragment is restored by the fragment manager, and the award
        // was already marked as viewed.
        if (savedInstanceState == null) {
            mPresenter.prepareAwardDetail();
        }
    }

    @Override
    public void showAwardDetail(AwardData.Award award) {
        // Each call replaces whatever sits in the container with a new TrophyFragment. The award
        // is passed to it under "extra_trophy", not under this activity's "extra_award".
        TrophyFragment fragment = new TrophyFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_trophy", award);
        fragment.setArguments(arguments);
        NavigationUtils.replaceFragment(getSupportFragmentManager(), fragment);
    }

    @Override
    public void setPresenter(AwardDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Up finishes the activity instead of going to a parent screen. Returning true marks the event
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
