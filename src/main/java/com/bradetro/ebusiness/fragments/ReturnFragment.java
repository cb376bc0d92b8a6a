/*
 * Lists returns in a pull-to-refresh RecyclerView and acts as the view for a ReturnContract
 * presenter. onCreate reads the language and country arguments. onCreateView finds the views,
 * creates the ReturnAdapter with a click listener and wires the refresh gesture. onActivityCreated
 * depends on those views: it fills the localized header labels, gives the adapter a locale and
 * asks for the first sync. The presenter then drives the screen through the callbacks for the
 * loading stub, the empty message, header visibility, the list data, the refresh spinner, errors
 * and unauthorized access.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.returnPage.ReturnContract;
import com.bradetro.android.module.volumesgroup.returnPage.ReturnListener;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.ReturnAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ReturnFragment extends Fragment implements ReturnContract.View {

    public ReturnContract.Presenter mPresenter;
    public ReturnAdapter mReturnAdapter;
    public SwipeRefreshLayout refreshView;
    public ViewStub stubCircle;
    public TextView noDataView;
    public LinearLayout adrHeader;

    /**
     * Empty defaults mean no locale is applied unless both arguments are supplied.
     */
    public String languageCode = "";
    public String countryCode = "";

    public ReturnFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            languageCode = bundle.getString("languageCode");
            countryCode = bundle.getString("countryCode");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // adrHeader was found in onCreateView; these are its four column labels, which are given
        // localized text below.
        TextView tvReturnNumber = adrHeader.findViewById(R.id.tv_adr_number);
        TextView tvReturnShipDay = adrHeader.findViewById(R.id.tv_adr_ship_day);
        TextView tvReturnFrequency = adrHeader.findViewById(R.id.tv_adr_frequency);
        TextView tvReturnPsv = adrHeader.findViewById(R.id.tv_adr_psv);

        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        tvReturnNumber.setText(LocalizeStringUtils.getString("title_pageReturnReturnNumber"));
        tvReturnShipDay.setText(LocalizeStringUtils.getString("title_pageReturnEntry"));
        tvReturnFrequency.setText(LocalizeStringUtils.getString("title_pageReturnSv"));
        tvReturnPsv.setText(LocalizeStringUtils.getString("title_pageReturnAmount"));

        // A locale is set only when both codes are non-empty; for example, "en" and "US" give the
        // adapter an en_US locale.
        if (!languageCode.isEmpty() && !countryCode.isEmpty()) {
            Locale locale = new Locale(languageCode, countryCode);
            mReturnAdapter.setLocale(locale);
        }

        setHasOptionsMenu(true);

        if (mPresenter != null) {
            // The initial load passes false, while a swipe-to-refresh passes true.
            mPresenter.syncReturnList(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adr, container, false);

        if (view != null) {
            //Construct RecyclerView
            RecyclerView rvReturns = view.findViewById(R.id.rv_adr);
            VolumesFragmentUtils.setupRecyclerView(rvReturns, R.drawable.line_divider_one, getActivity());

            stubCircle = view.findViewById(R.id.adr_stub_loading);
            noDataView = view.findViewById(R.id.no_data_message);
            adrHeader = view.findViewById(R.id.ll_adr_header);

            //Create ReturnAdapter
            ReturnListener returnListener = new ReturnListener() {
                @Override
                public void onReturnClick(Return adjReturn) {
                    // A tap only forwards the chosen Return, and the presenter decides how its
                    // details are opened.
                    mPresenter.openReturnDetails(adjReturn);
                }
            };
            mReturnAdapter = new ReturnAdapter(returnListener);
            rvReturns.setAdapter(mReturnAdapter);

            // SwipeRefreshLayout code
            refreshView = view.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The presenter is expected to end the spinner through hideRefreshIndicator
                    // once the sync finishes.
                    mPresenter.syncReturnList(true);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    public void setPresenter(ReturnContract.Presenter presenter) {
        // A null presenter is rejected at once with NullPointerException, so the click and refresh
        // listeners never see a null presenter set through this method.
        if(presenter == null) {
            throw new NullPointerException();
        }else{
            mPresenter = presenter;
        }
    }

    @Override
    public void toggleLoadingView(boolean viewVisibility) {
        // Making a ViewStub visible inflates its layout the first time, and GONE hides it again.
        stubCircle.setVisibility(viewVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoDataFound(boolean bool) {
        // The empty-data message is toggled only while the adapter has no items; when items exist,
        // the call leaves the message as it is.
        if (mReturnAdapter.getItemCount() == 0) {
            noDataView.setVisibility(bool ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showErrorSnackBar(String message) {
        // The incoming message is treated as a localization key, not as display text.
        VolumesFragmentUtils.showSnackBar(getActivity(), LocalizeStringUtils.getString(message));
    }

    @Override
    public void showReturnHeader(boolean showVisibility) {
        adrHeader.setVisibility(showVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReturnList(ArrayList<Return> adjReturns) {
        // The list goes to the adapter, which controls how it combines with rows already shown.
        mReturnAdapter.addAdrList(adjReturns);
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void hideRefreshIndicator() {
        refreshView.setRefreshing(false);
    }
}
