/*
 * Lists a distributor's contracts and lets the user open one or pull to refresh. newInstance
 * stores the distributor id in the arguments, and onCreate reads it back. onCreateView binds the
 * loading stub, header, empty-message view and list, and onActivityCreated localizes the header
 * labels and asks the presenter for the first load. The show/hide callbacks assume the views from
 * onCreateView are already bound. Item taps and swipe refreshes are forwarded straight to the
 * presenter.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.adr.AdrContract;
import com.bradetro.android.module.volumesgroup.adr.AdrItemListener;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.AdrAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class AdrReportFragment extends Fragment implements AdrContract.View {

    public AdrContract.Presenter mPresenter;
    public AdrAdapter mAdrAdapter;
    public ViewStub stubCircle;
    public LinearLayout adrHeader;
    public String distId;
    public TextView noDataView;
    public SwipeRefreshLayout refreshView;


    public AdrReportFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the id through arguments keeps it available when the system recreates the fragment.
     */
    public static AdrReportFragment newInstance(String distributorId) {
        AdrReportFragment adrReportFragment = new AdrReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distId", distributorId);
        adrReportFragment.setArguments(bundle);
        return adrReportFragment;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateView having already bound noDataView and adrHeader; the fragment
        // lifecycle runs onCreateView before this callback.
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        final TextView adrNumberTv = adrHeader.findViewById(R.id.tv_adr_number);
        final TextView adrShipDateTv = adrHeader.findViewById(R.id.tv_adr_ship_day);
        final TextView adrFrequencyTv = adrHeader.findViewById(R.id.tv_adr_frequency);
        final TextView adrPsvTv = adrHeader.findViewById(R.id.tv_adr_psv);

        adrNumberTv.setText(LocalizeStringUtils.getString("title_adrNumber"));
        adrShipDateTv.setText(LocalizeStringUtils.getString("title_adrShipDay"));
        adrFrequencyTv.setText(LocalizeStringUtils.getString("title_adrFrequency"));
        adrPsvTv.setText(LocalizeStringUtils.getString("title_adrSV"));

        if (mPresenter != null) {
            // The initial load passes false, while the swipe listener passes true for the same
            // distributor.
            mPresenter.syncAdrList(false, distId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty id rather than null, but with no arguments at all
            // distId stays null.
            distId = bundle.getString("distId", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adr, container, false);

        if (view != null) {
            final RecyclerView recyclerView = view.findViewById(R.id.rv_adr);
            // Unlike the detail screen, this list gets a one-line divider.
            VolumesFragmentUtils.setupRecyclerView(recyclerView, R.drawable.line_divider_one, getActivity());
            stubCircle = view.findViewById(R.id.adr_stub_loading);
            adrHeader = view.findViewById(R.id.ll_adr_header);
            noDataView = view.findViewById(R.id.no_data_message);
            AdrItemListener adrItemListener = new AdrItemListener() {
                @Override
                public void onAdrItemClick(AdrContractModel clickedAdr) {
                    // Uses whatever presenter is set at click time, so setPresenter must have run
                    // before any tap.
                    mPresenter.openAdrDetails(clickedAdr);
                }
            };
            mAdrAdapter = new AdrAdapter(adrItemListener);
            recyclerView.setAdapter(mAdrAdapter);
            refreshView = view.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.syncAdrList(true, distId);
                }
            });
        }

        return view;
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void hideRefreshIndicator() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(AdrContract.Presenter presenter) {
        // Rejects null at injection time, because the click and refresh listeners call the
        // presenter without a null check.
        if (presenter == null)
            throw new NullPointerException();

        mPresenter = presenter;
    }

    @Override
    public void showAdrHeader(boolean state) {
        adrHeader.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdrListItems(ArrayList<AdrContractModel> adrList) {
        mAdrAdapter.addAdrList(adrList);
    }

    @Override
    public void showErrorSnackBar(String message) {
        // The message is used as a localization key, so callers pass a key rather than display
        // text.
        String error = LocalizeStringUtils.getString(message);
        // Anchored to the activity's content view, so the fragment must be attached when this
        // runs.
        Snackbar.make(getActivity().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showNoDataFound(boolean state) {
        // Acts only when the adapter holds no rows. With rows present, the call is ignored and the
        // message keeps its current visibility.
        if (mAdrAdapter.getItemCount() == 0)
            noDataView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleLoadingView(boolean state) {
        // Making a ViewStub visible inflates its layout the first time, so the loading view is
        // created lazily on the first show.
        stubCircle.setVisibility(state ? View.VISIBLE : View.GONE);
    }

}
