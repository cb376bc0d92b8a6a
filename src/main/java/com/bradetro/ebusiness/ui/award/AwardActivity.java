/*
 * Hosts the awards screen. onCreate inflates the base layout, injects the Retrofit field through
 * the application component and sets the toolbar title, plus a subtitle when a feature toggle is
 * on. It then builds an AwardsFragment wired to an AwardsPresenter and swaps it in. The back key
 * and the toolbar home item both finish the activity.
 */
package com.bradetro.ebusiness.ui.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.award.AwardsPresenter;
import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseActivity;
import com.bradetro.ebusiness.fragments.AwardsFragment;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AwardActivity extends BaseActivity {

    /**
     * Set by the component's inject call in onCreate, and null before that.
     */
    @Inject public Retrofit retrofit;

    public static Intent makeIntent(Context context) {
        return new Intent(context, AwardActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bradetro.ebusiness.R.layout.activity_base);
        ButterKnife.bind(this);
        // Must run before the repository is built below, because building it reads the injected
        // retrofit.
        EBusinessApplication.instance.component().inject(this);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar can return null, and then the title and subtitle are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(VgTextUtil.getString("title_awards"));
            if (FeatureToggleUtils.isEnabled("mobile_5890")) {
                getSupportActionBar().setSubtitle(AccountUtils.getBusinessBuilderPeriod(
                        "", this));
            }
        }

        AwardsFragment fragment = AwardsFragment.newInstance();
        AwardRepository awardRepository = NavigationUtils.getAwardRepository(this, retrofit);
        // The presenter gets the fragment as its view, and the fragment gets the presenter, so
        // each holds the other.
        fragment.setPresenter(new AwardsPresenter(awardRepository,
                fragment, new AwardsNavigationListener(this)));

        NavigationUtils.replaceFragment(getSupportFragmentManager(), fragment);
        setupActionBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled. Repeat events while the key is held go to the
        // superclass, and returning false after finish reports the event as not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen the same way back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
