/*
 * Hosts the support screen. It reads the menu and the reload flag from its arguments, then, once
 * the activity is created, asks the presenter to show static info and start both fetches. Each
 * section is inflated from a group layout and inserted at the top of the dashboard, with one
 * clickable item view per contact. The fragment also carries out the presenter's actions: dialing,
 * composing email, opening the map activity and redirecting to login.
 */
package com.bradetro.ebusiness.mySupport.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VGMapActivity;
import com.bradetro.ebusiness.model.menu.MySupportMenu;
import com.bradetro.ebusiness.mySupport.MySupportContract;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.List;

/**
 * Displays the support contacts grouped in sections.
 */
public class MySupportFragment extends Fragment implements MySupportContract.View {

    @BindView(R.id.dashboard_container)
    public ViewGroup mDashboard;
    @BindView(R.id.view_stub_my_support)
    public ViewStub mViewStub;

    /**
     * Set only by setPresenter, which the presenter's constructor calls. If it is still null when
     * the activity is created, nothing loads.
     */
    public MySupportContract.Presenter mPresenter;

    /**
     * Captured in onCreateView and reused by showCorporateInfo, so sections can only be added
     * after the view exists.
     */
    public LayoutInflater layoutInflater;

    public Unbinder unbinder;

    public MySupportMenu menuMySupport;

    public boolean isForceReload;

    public MySupportFragment() {
        // Requires empty public constructor
    }

    @Override
    public void callPhone(String phoneNumber) {
        ActivityUtils.phoneCall(getActivity(), phoneNumber);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void handleUnauthorized() {
        if (getActivity() != null) {
            // redirect to login page
            startActivity(LoginActivity.getLaunchIntent(getActivity()));
            // Finishing the host activity after launching login removes this screen from the back
            // stack.
            getActivity().finish();
        }
    }

    @Override
    public boolean isActive() {
        // The presenter's callbacks drop their results when this returns false, that is, once the
        // fragment is no longer added.
        return isAdded();
    }

    @Override
    public void showNoDataFound(boolean noDataFound) {
        mDashboard.setVisibility(noDataFound ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach and onCreateView, so the menu and the reload flag are already read.
        // Static corporate info is shown first, then the support fetch starts, then the
        // account-manager fetch.
        if (null != mPresenter) {
            mPresenter.start(menuMySupport);
            mPresenter.loadMySupport(menuMySupport, isForceReload);
            mPresenter.loadAccountManager(menuMySupport, isForceReload);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != getArguments()) {
            menuMySupport = getArguments().getParcelable("extra.object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_mysupport, container, false);
        unbinder = ButterKnife.bind(this, view);
        isForceReload = false;
        if (getArguments() != null) {
            // A missing "RELOAD" argument leaves the reload flag false.
            isForceReload = getArguments().getBoolean("RELOAD");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws, because the binding drops its
        // target on the first call.
        unbinder.unbind();
    }

    @Override
    public void openEmailApp(String emailId) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailId, null));

        startActivity(Intent.createChooser(intent, VgTextUtil.getString("action_sendEmail")));
    }

    @Override
    public void openMap(String address) {
        Intent openMapIntent = new Intent(getContext(), VGMapActivity.class);
        openMapIntent.putExtra("address", address);
        startActivity(openMapIntent);
    }

    @Override
    public void setPresenter(MySupportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAccountManager(List<MySupportMenu.CorporateInfo> accountManagers) {
        showCorporateInfo(VgTextUtil.getString("title_mySupportAccountManager"), accountManagers);
    }

    @Override
    public void showCorporateInfo(String name, List<MySupportMenu.CorporateInfo> mySupportItems) {
        // Inflated without attaching so it can be inserted at index 0 below. Each new section
        // therefore lands above earlier ones, and the static corporate info shown first ends up
        // below later sections.
        View includeLayout = layoutInflater.inflate(R.layout.support_group_layout, mDashboard, false);
        TextView textView = includeLayout.findViewById(R.id.section_text);
        textView.setText(name);

        ViewGroup viewGroup = includeLayout.findViewById(R.id.category);
        int count = mySupportItems.size();
        for (int i = 0; i < count; i++) {
            final MySupportMenu.CorporateInfo item = mySupportItems.get(i);
            final MySupportItemView mySupportItemView = new MySupportItemView(getActivity());
            mySupportItemView.updateTitleView(item);
            // Only the last item hides its divider: with three items, only the one at index 2
            // does. An empty list gives a header with no items.
            if (i == count - 1) {
                mySupportItemView.mDivider.setVisibility(View.GONE);
            }
            mySupportItemView.supportItem.setOnClickListener(view -> mPresenter.onItemClicked(item));
            viewGroup.addView(mySupportItemView);
        }
        mDashboard.addView(includeLayout, 0);
    }

    @Override
    public void toggleLoadingView(boolean visible) {
        // Making the stub visible inflates its layout the first time; GONE hides it again.
        mViewStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorSnackBar(String message) {

    }
}
