/*
 * Shows a pull-to-refresh list of proxy users for one distributor, plus a radio group for picking
 * a level, as the view side of a proxy presenter. onCreate reads the distributor id from the
 * fragment arguments. The fragment passes that id on each load request: start and sync in
 * onActivityCreated, pull-to-refresh, and level changes. The presenter must be set through
 * setPresenter before onActivityCreated, or no initial load happens. It must also be set before
 * any refresh or level change, because those handlers call it without a null check. Results come
 * back through showProxy, updateLevelRadioGroup and the loading, empty and error methods.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.model.Proxy;
import com.bradetro.android.module.volumesgroup.proxy.ProxyContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.ProxyAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.util.ArrayList;

public class ProxyFragment extends Fragment implements ProxyContract.View, ProxyContract.ProxyItemListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Distributor id from the "distId" argument. It stays null when there are no arguments or the
     * key is absent, and is then passed to the presenter as null.
     */
    public String distId;

    public SwipeRefreshLayout refreshView;
    public TextView noDataView;
    public RadioGroup proxyRadioGroup;
    public View separator;

    public ProxyAdapter adapter;

    public ProxyContract.Presenter presenter;


    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle extras = getArguments();
        if (extras != null) {
            distId = extras.getString("distId", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_proxy, container, false);

        if (root != null) {
            RecyclerView proxyRecyclerView = root.findViewById(R.id.proxy_list_view);
            VolumesFragmentUtils.setupRecyclerView(proxyRecyclerView, R.drawable.line_divider_one, getActivity());

            ViewStub stubCircle = root.findViewById(R.id.stub_import);
            noDataView = root.findViewById(R.id.no_data_message);

            adapter = new ProxyAdapter(this);
            proxyRadioGroup = root.findViewById(R.id.proxy_radio_group);
            separator = root.findViewById(R.id.separator);

            proxyRecyclerView.setAdapter(adapter);

            //Refresh Action

            refreshView = root.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            // The lambda reads presenter and distId when the user pulls, not when it is created,
            // so the presenter only has to be set by then.
            refreshView.setOnRefreshListener(() -> presenter.refreshProxy(distId));
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        setHasOptionsMenu(true);


        // Without a presenter, no initial data is requested.
        if (presenter != null) {
            presenter.start();
            presenter.syncProxy(distId);
        }

    }

    /**
     * Shows the level selector only for more than one level. Each child button whose text is all
     * digits is shown if its number is at most totalLevels, and checked only if it equals
     * defaultLevel. Buttons with non-numeric text are hidden. Example: totalLevels 3 and
     * defaultLevel 2 show buttons 1, 2 and 3 with 2 checked, and hide 4 and up. Nothing happens
     * while the fragment has no view.
     */
    @Override
    public void updateLevelRadioGroup(int totalLevels, int defaultLevel) {
        if (getView() != null) {
            if (totalLevels > 1) {
                proxyRadioGroup.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                //hide levels above the total and check the default one
                for (int i = 0; i < proxyRadioGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) proxyRadioGroup.getChildAt(i);
                    String text = radioButton.getText().toString();

                    if (TextUtils.isDigitsOnly(text)) {
                        int level = Integer.parseInt(text);

                        radioButton.setVisibility(level <= totalLevels ? View.VISIBLE : View.GONE);
                        radioButton.setChecked(level == defaultLevel);
                    } else {
                        radioButton.setVisibility(View.GONE);
                    }

                }


                // From seven levels up, the last child is relabelled with the localized "all"
                // title and shown again, even if the loop just hid it. Once relabelled, its text
                // stays non-numeric on later calls.
                if (totalLevels >= 7) {
                    int lastIndex = proxyRadioGroup.getChildCount() - 1;
                    RadioButton radioButtonAll = (RadioButton) proxyRadioGroup.getChildAt(lastIndex);

                    if (radioButtonAll != null) {
                        radioButtonAll.setText(LocalizeStringUtils.getString("title_proxyAll"));
                        radioButtonAll.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                separator.setVisibility(View.GONE);
                proxyRadioGroup.setVisibility(View.GONE);
            }

            // The listener is attached after the buttons are set, so on the first call checking
            // the default level does not reach onCheckedChanged. On later calls the listener is
            // already attached and fires.
            proxyRadioGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Turns the checked button's label into a level. Digits parse to that number, and any other
     * label, such as the relabelled last button, gives -1. Example: "4" sends 4 to the presenter.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        String value = radioButton.getText().toString();
        int level;

        if (TextUtils.isDigitsOnly(value)) {
            level = Integer.parseInt(value);
        } else {
            level = -1; // all
        }

        presenter.onLevelCheckedChanged(distId, level);

    }

    @Override
    public void showProxy(ArrayList<FlagItem> flags, ArrayList<Proxy.ProxyUser> proxyUsers, String advisorSymbol, String leaderSymbol) {
        adapter.setLabels(advisorSymbol, leaderSymbol);
        adapter.addProxyItems(proxyUsers, flags);
    }

    @Override
    public void showErrorSnackBar(String errorCode) {
        String message = LocalizeStringUtils.getString(errorCode);
        // The error code doubles as the localization key. The snackbar is anchored on the
        // activity's content view, so the fragment must be attached.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideRefreshView() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Only acts while the adapter is empty. Once rows exist, a request to show or hide the message
     * is ignored.
     */
    @Override
    public void showNoDataFound(boolean show) {
        if (noDataView != null) {
            if (adapter.getItemCount() == 0) {
                noDataView.setVisibility(show ? View.VISIBLE : View.GONE);

            }
        }
    }

    @Override
    public void toggleLoadingView(boolean show) {
        // The loading indicator belongs to the host. Under any other activity this call does
        // nothing.
        if (getActivity() instanceof ContactPageActivity) {
            ((ContactPageActivity) getActivity()).toggleLoadingView(show);
        }
    }


    //Proxy Item Listener

    @Override
    public void onProxyContactClick(Proxy.ProxyUser proxyUser) {
        presenter.openHistory(proxyUser);
    }


    @Override
    public void setPresenter(ProxyContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
