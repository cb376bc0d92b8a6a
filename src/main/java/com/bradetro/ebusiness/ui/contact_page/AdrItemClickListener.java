/*
 * Opens the detail screen for a tapped ADR contract. onAdrItemClick puts the tapped model into a
 * fresh local data source and rebuilds the shared repository from it, plus a remote source for url
 * built on the activity's retrofit. It then wires a presenter to a new detail fragment, swaps that
 * fragment into the activity's container and records a screen view. The activity's retrofit must
 * already be injected before the first click.
 */
package com.bradetro.ebusiness.ui.contact_page;

import androidx.fragment.app.FragmentTransaction;

import com.bradetro.android.module.volumesgroup.adr.AdrItemListener;
import com.bradetro.android.module.volumesgroup.adrDetail.AdrDetailPresenter;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.source.AdrRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.AdrLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.AdrRemoteDataSource;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.AdrDetailFragment;
import com.bradetro.ebusiness.util.AnalyticsUtils;

public class AdrItemClickListener implements AdrItemListener {
    public final String url;
    public final ContactPageActivity activity;

    public AdrItemClickListener(String url, ContactPageActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onAdrItemClick(AdrContractModel model) {
        AdrDetailFragment fragment = new AdrDetailFragment();
        AdrLocalDataSource localDataSource = new AdrLocalDataSource();
        localDataSource.setAdrDetailContract(model);
        // Drop the cached repository so it is rebuilt with this item's data source
        AdrRepository.INSTANCE = null;
        AdrRepository adrRepository = AdrRepository.getInstance(AdrRemoteDataSource.getInstance(url, VolumesServices.adrService(activity.retrofit)), localDataSource);

        AdrDetailPresenter presenter = new AdrDetailPresenter(null, adrRepository, fragment);

        // The presenter already holds the fragment; this gives the fragment the presenter back, so
        // each side can call the other.
        fragment.setPresenter(presenter);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.container, fragment);
        // With a back-stack entry, Back pops the detail fragment and restores the list that was in
        // the container.
        transaction.addToBackStack(null);
        transaction.commit();

        // The screen view is recorded right after commit is scheduled, not when the fragment is
        // shown.
        AnalyticsUtils.trackScreen("contact_details_adr_details", activity);
    }
}
