/*
 * Lists a distributor's retail customers under a four-column header, with pull-to-refresh.
 * onCreateView wires up the list, loading stub, no-data text and header row, and sends item taps
 * to the presenter's openRetailCustomerDetails. onActivityCreated localizes the header and no-data
 * text, turns on the options menu and runs the first syncRetailCustomerList(false). A swipe calls
 * the same sync with true. The presenter reports back through showRetailCustomers, the loading,
 * header and no-data toggles, and hideRefreshIndicator.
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

import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.retail_customer.RetailCustomerContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.RetailCustomerAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class RetailCustomerFragment extends Fragment implements RetailCustomerContract.View{

    public RetailCustomerContract.Presenter mPresenter;
    public RetailCustomerAdapter mAdapter;
    public ViewStub stubCircle;
    public TextView noDataView;
    public LinearLayout header;
    public SwipeRefreshLayout refreshView;

    public RetailCustomerFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_retail_customer, container, false);
        if(root != null) {
            RecyclerView customerView =  root.findViewById(R.id.rv_retail_customer);
            VolumesFragmentUtils.setupRecyclerView(customerView, R.drawable.line_divider_one, getActivity());

            stubCircle = root.findViewById(R.id.retail_stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);
            header = root.findViewById(R.id.ll_retail_header);


            // The listener closes over mPresenter, so a tap uses whichever presenter is set at
            // that moment.
            RetailCustomerContract.RetailCustomerItemListener listener = new RetailCustomerContract.RetailCustomerItemListener() {
                @Override
                public void onRetailCustomerItemClick(RetailCustomer clickedCustomer) {
                    mPresenter.openRetailCustomerDetails(clickedCustomer);
                }
            };
            mAdapter = new RetailCustomerAdapter(listener);

            customerView.setAdapter(mAdapter);


            refreshView = root.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe passes true, while the first load in onActivityCreated passes false.
                    mPresenter.syncRetailCustomerList(true);
                }
            });
        }
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups use header and noDataView from onCreateView, so this method depends on
        // that setup having run.
        TextView column1View =  header.findViewById(R.id.tv_retail_customer);
        TextView column2View =  header.findViewById(R.id.tv_retail_psv);
        TextView column3View =  header.findViewById(R.id.tv_retail_orders);
        TextView column4View =  header.findViewById(R.id.tv_retail_adr);

        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        column1View.setText(LocalizeStringUtils.getString("title_retailCustomerCustomer"));
        column2View.setText(LocalizeStringUtils.getString("title_retailCustomerSv"));
        column3View.setText(LocalizeStringUtils.getString("title_retailCustomerOrders"));
        column4View.setText(LocalizeStringUtils.getString("title_retailCustomerAdr"));

        // Tells the host that this fragment takes part in the options menu callbacks.
        setHasOptionsMenu(true);


        // The first sync runs only once a presenter has been set.
        if(mPresenter != null)
            mPresenter.syncRetailCustomerList(false);
    }

    public void setPresenter(RetailCustomerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showErrorSnackBar(String error) {
        String errorMsg = LocalizeStringUtils.getString(error);
        VolumesFragmentUtils.showSnackBar(getActivity(), errorMsg);
    }

    @Override
    public void showRetailCustomers(ArrayList<RetailCustomer> data) {
        mAdapter.addRetailCustomerList(data);
    }

    @Override
    public void showNoDataFound(boolean show) {
        // The flag only takes effect while the adapter has no customers. A list with rows already
        // loaded keeps the message's visibility unchanged.
        if(mAdapter.getItemCount()==0)
            noDataView.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void toggleLoadingView(boolean mShowLoadingView) {
        stubCircle.setVisibility(mShowLoadingView?View.VISIBLE:View.GONE);
    }

    @Override
    public void showRetailCustomerHeader(boolean mShowRetailHeader) {
        // Shows or hides the whole column-header row, including all four column titles.
        if (mShowRetailHeader) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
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
