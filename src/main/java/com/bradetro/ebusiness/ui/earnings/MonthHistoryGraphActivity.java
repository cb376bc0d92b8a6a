package com.bradetro.ebusiness.ui.earnings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bradetro.android.module.volumesgroup.earnings.history.MonthHistoryGraphPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseActivity;
import com.bradetro.ebusiness.earnings.history.view.MonthHistoryGraphFragment;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Shows the earnings of the past months as a bar graph. Opened from the hover menu without
 * extras.
 */
public class MonthHistoryGraphActivity extends BaseActivity {

    @Inject public Retrofit retrofit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // retrofit is only set by this call, so it runs before the repository is built.
        EBusinessApplication.instance.component().inject(this);

        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(getToolbarColor(this));
            setSupportActionBar(mToolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(VgTextUtil.getString("title_payMeMonthEarnings"));
        }
        setupActionBar();

        // A recreated activity gets its fragment back from the fragment manager; it redraws from
        // its saved values or, without them, asks the presenter again.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        MonthHistoryGraphFragment fragment;
        if (current instanceof MonthHistoryGraphFragment) {
            fragment = (MonthHistoryGraphFragment) current;
        } else {
            fragment = new MonthHistoryGraphFragment();
            Map<String, String> market = EbizPreferences.getMarketValues(this);
            Bundle arguments = new Bundle();
            arguments.putString("language_code", market.get("language.code"));
            arguments.putString("locale_code", market.get("locale.code"));
            fragment.setArguments(arguments);
        }

        // The presenter registers itself with the fragment.
        new MonthHistoryGraphPresenter(Injection.earningsRepository(this, retrofit), fragment);

        if (current != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
