/*
 * Shows the qualifying detail screen. onCreate applies a stored theme, injects Retrofit and sets
 * up the toolbar. When the launching intent carries both an eid and a period, it builds three
 * URLs, wires a repository and presenter to a new QualifyingDetailFragment, and places it in the
 * container. makeIntent builds the matching intent.
 */
package com.bradetro.ebusiness.ui.qualifying;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.source.QualifyingRepository;
import com.bradetro.android.module.volumesgroup.qualifying.detail.QualifyingDetailPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.QualifyingDetailFragment;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class QualifyingPageActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    /**
     * Null arguments are left out of the intent, and onCreate needs both extras, so a null eid or
     * period yields a screen with no fragment.
     */
    public static Intent makeIntent(Context context, String eid, String period) {
        Intent intent = new Intent(context, QualifyingPageActivity.class);
        if (eid != null) {
            intent.putExtra("eid", eid);
        }
        if (period != null) {
            intent.putExtra("period", period);
        }
        return intent;
    }

    @Inject
    public Retrofit retrofit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read and set before setContentView so the inflated layout uses it; without
        // a stored value the VolumesTheme style applies.
        int activityTheme = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("theme.volumes.activity", R.style.VolumesTheme);
        setTheme(activityTheme);
        setContentView(R.layout.activity_base);

        ButterKnife.bind(this);

        // Injection fills retrofit, which the repository built below depends on, so it has to run
        // before that point.
        EBusinessApplication.instance.component().inject(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            String actionBarDefaultTitle = VgTextUtil.getString("action_qualifyingDetails");
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle(actionBarDefaultTitle);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

        Intent intent = getIntent();
        // Both extras are required; without either one nothing is added and the container stays
        // empty.
        if (intent.hasExtra("eid") && intent.hasExtra("period")) {
            String aid = intent.getStringExtra("eid");
            String period = intent.getStringExtra("period");

            // An eid of "0" switches the second URL: for "0" the url_vg_qual_vol_summary_v2 key is
            // used, and for any other value, such as "42", the url_vg_qual_vol_blocks key is used.
            boolean showBlocks = !"0".equals(aid);
            QualifyingDetailFragment fragment = new QualifyingDetailFragment();

            String qualDetailUrl = NavigationUtils.getUrl(this, "url_vg_qual_vol_summary");
            String urlBlocks = NavigationUtils.getUrl(this, showBlocks ? "url_vg_qual_vol_blocks" : "url_vg_qual_vol_summary_v2");
            // The other two URLs take the period stored in preferences, while this one fills only
            // $PERIOD$, using the period from the intent.
            String urlQualTable = NavigationUtils.replacePeriod(ServiceUtils.resolveBaseParams(this, "url_vg_qual_vol_summary_table_v2"), period);

            QualifyingRepository qualifyingRepository = Injection.qualifyingRepository(retrofit, qualDetailUrl, urlBlocks, urlQualTable);
            QualifyingDetailPresenter presenter = new QualifyingDetailPresenter(qualifyingRepository, fragment, aid);
            fragment.setPresenter(presenter);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.container, fragment, "");
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
