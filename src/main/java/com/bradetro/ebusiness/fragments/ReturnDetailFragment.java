/*
 * Shows the details of one return as a sectioned list and acts as the view for a
 * ReturnDetailContract presenter. setPresenter has to be called before onActivityCreated, because
 * that is where the presenter is started. onCreateView prepares the RecyclerView. The presenter
 * then calls back showReturnDetails with a Return, which builds the section headers and attaches a
 * header adapter that wraps a ReturnDetailAdapter. The loading, empty, error and unauthorized
 * callbacks are empty here, so only the details call changes the screen.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.returnPageDetails.ReturnDetailContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.ReturnDetailAdapter;
import com.bradetro.ebusiness.adapters.ReturnDetailAdapter.AdrReturnDetailsHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReturnDetailFragment extends Fragment implements ReturnDetailContract.View {

    public ReturnDetailContract.Presenter mPresenter;
    public RecyclerView mRecyclerView;

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached, so the presenter can check this before pushing
        // results.
        return isAdded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a presenter nothing is started, and showReturnDetails is never reached through
        // this path.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adr_details, container, false);

        if (view != null) {
            mRecyclerView = view.findViewById(R.id.rv_adr_details);
            VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());
        }

        return view;
    }

    public void setPresenter(ReturnDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleUnauthorized() {

    }

    @Override
    public void toggleLoadingView(boolean isLoading) {

    }

    @Override
    public void showNoDataFound(boolean isShowMessage) {

    }

    @Override
    public void showErrorSnackBar(String message) {

    }

    @Override
    public void showReturnDetails(Return adjReturn) {

        // Refund details and items headers are always present; the first Header argument is 0 and
        // 1 for these two.
        List<AdrReturnDetailsHeaderAdapter.Header> headers = new ArrayList<>();
        headers.add(new AdrReturnDetailsHeaderAdapter.Header(0, LocalizeStringUtils.getString("title_pageReturnRefundDetails"), ""));
        headers.add(new AdrReturnDetailsHeaderAdapter.Header(1, LocalizeStringUtils.getString("title_pageReturnItems"), LocalizeStringUtils.getString("title_pageReturnRecQty")));
        // The totals header is added only when ReturnDetailAdapter allows it. Its first argument
        // follows the item count, so a return with 3 items gives 4.
        if (ReturnDetailAdapter.hasTotalSection(adjReturn)) {
            headers.add(new AdrReturnDetailsHeaderAdapter.Header(adjReturn.items.size() + 1, LocalizeStringUtils.getString("title_pageReturnReturnTotals"), ""));
        }

        ReturnDetailAdapter returnDetailAdapter = new ReturnDetailAdapter(adjReturn);
        AdrReturnDetailsHeaderAdapter returnDetailsHeaderAdapter = new AdrReturnDetailsHeaderAdapter(returnDetailAdapter);
        // The Header list is copied into a Section array, so each Header must be a Section for
        // this store to succeed.
        returnDetailsHeaderAdapter.setSections(headers.toArray(new BaseSectionedRecyclerViewAdapter.Section[headers.size()]));

        // If the view was never created, the adapters are built but not attached.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(returnDetailsHeaderAdapter);
        }
    }
}
