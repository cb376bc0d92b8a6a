/*
 * Opens the pay-me screen. The activity reads a source tag from its launching intent and builds or
 * reuses the process-wide remote data source and repository singletons. It then creates a
 * presenter bound to a new fragment and that tag, and swaps the fragment into the container.
 * Dagger must inject the Retrofit field before the service is created from it. The singletons
 * outlive any one activity, and only the data source's balance URL is refreshed on later launches.
 */
package com.bradetro.ebusiness.ui.pay_me_now;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.source.PayMeRepository;
import com.bradetro.android.module.volumesgroup.data.source.remote.PayMeRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.PayMeService;
import com.bradetro.android.module.volumesgroup.payme.PayMePresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.PayMeFragment;
import com.bradetro.ebusiness.util.ServiceUtils;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PayMePageActivity extends AppCompatActivity {

    /**
     * Puts the caller's tag under the "source" extra, which onCreate reads back to pick the
     * presenter's source.
     */
    public static Intent makeIntent(Context context, String source) {
        Intent intent = new Intent(context, PayMePageActivity.class);
        intent.putExtra("source", source);
        return intent;
    }

    /**
     * Filled by the application component during onCreate and null before that call.
     */
    @Inject public Retrofit retrofit;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_me_page);
        ButterKnife.bind(this);

        // Must come before retrofit.create below, which reads this injected field.
        EBusinessApplication.instance.component().inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(LocalizeStringUtils.getString("title_payMe"));
        }

        String source;
        Intent intent = getIntent();
        // A launch without the extra falls back to the "hover" tag.
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source");
        } else {
            source = "hover";
        }

        PayMeFragment fragment = new PayMeFragment();

        // Reuse the shared data source, updating its URL when it changed
        String balanceUrl = ServiceUtils.resolveBaseParams(this, "url_pay_me_now");
        PayMeService service = retrofit.create(PayMeService.class);
        // Only the first launch builds the singleton with this service. Later launches keep the
        // existing instance and only push the new URL when it differs from the stored one, so the
        // service created above goes unused then.
        if (PayMeRemoteDataSource.INSTANCE == null) {
            PayMeRemoteDataSource.INSTANCE = new PayMeRemoteDataSource(balanceUrl, service);
        } else if (!PayMeRemoteDataSource.INSTANCE.balanceUrl.equals(balanceUrl)) {
            PayMeRemoteDataSource.INSTANCE.setBalanceServiceUrl(balanceUrl);
        }
        PayMeRemoteDataSource remoteDataSource = PayMeRemoteDataSource.INSTANCE;
        // Created once around the shared data source and reused on every later launch.
        if (PayMeRepository.INSTANCE == null) {
            PayMeRepository.INSTANCE = new PayMeRepository(remoteDataSource);
        }
        PayMeRepository repository = PayMeRepository.INSTANCE;

        // The fragment serves as the presenter's view, and the presenter receives the tag chosen
        // above.
        fragment.setPresenter(new PayMePresenter(repository, fragment, source));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replace removes whatever fragment already sits in the container, so only this new one
        // remains after the commit.
        fragmentTransaction.replace(R.id.container, fragment, "");
        fragmentTransaction.commit();
    }
}
