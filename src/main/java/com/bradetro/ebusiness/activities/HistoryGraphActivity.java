/*
 * Shows history graphs for one HistoryGraphReport and lets the user switch between its reports
 * from a spinner in the toolbar. newGraphIntent packs the market map, the report and the index
 * selected at start. onCreate reads them, reuses or adds a HistoryGraphFragment in the container,
 * and replaces the toolbar contents with the spinner. The spinner position also serves as the
 * report index: each selection stores it in mSelectedGraph and asks the fragment to redraw with
 * that index. The back key and the up arrow both finish the activity.
 */
package com.bradetro.ebusiness.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.history.HistoryGraphPresenter;
import com.bradetro.android.module.volumesgroup.model.CommissionMenu;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.CommissionSpinnerAdapter;
import com.bradetro.ebusiness.fragments.HistoryGraphFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryGraphActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    public static Intent newGraphIntent(Context context, HashMap<String, String> marketValues, HistoryGraphReport mReports, int selected_graph) {
        Intent intent = new Intent(context, HistoryGraphActivity.class);
        // "map.market" is the key that BaseActivity.onCreate reads to fill marketValues, which is
        // later passed to the fragment.
        intent.putExtra("map.market", marketValues);
        intent.putExtra("graph_reports", mReports);
        intent.putExtra("selected_graph", selected_graph);
        return intent;
    }

    public ViewStub errorStub;
    public int mSelectedGraph;
    public HistoryGraphFragment mHistoryGraphFragment;
    public HistoryGraphReport mGraphReports;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumes_graph);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        mToolbar.setBackgroundColor(getToolbarColor(this));
        setSupportActionBar(mToolbar);

        errorStub = findViewById(R.id.error_stub_import);
        errorStub.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        mHistoryGraphFragment = (HistoryGraphFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // The extras that newGraphIntent provides must be present here. getInt yields 0 when
        // "selected_graph" is missing, which selects the first report.
        mGraphReports = bundle.getParcelable("graph_reports");
        mSelectedGraph = bundle.getInt("selected_graph");
        // After a configuration change the fragment manager restores the fragment into the
        // container, so a new one is added only when none is found there.
        if (mHistoryGraphFragment == null) {
            mHistoryGraphFragment = HistoryGraphFragment.newInstance(marketValues, mGraphReports, mSelectedGraph);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, mHistoryGraphFragment);
            transaction.commit();
        }


        // Any views the toolbar already holds are removed, so the inflated spinner layout becomes
        // its only content.
        mToolbar.removeAllViews();
        mToolbar.setVisibility(View.GONE);

        CommissionSpinnerAdapter adapter = new CommissionSpinnerAdapter(this);
        ArrayList<CommissionMenu.GraphType> list = new ArrayList<>();
        // Builds one entry per report, in report order, so spinner position n names reports[n].
        // For example, with three reports and selected_graph 1, the spinner opens on the second
        // title.
        for (HistoryGraphReport.GraphValues labels : mGraphReports.reports) {
            CommissionMenu.GraphType graphType = new CommissionMenu.GraphType();
            graphType.title = labels.title;
            list.add(graphType);
        }
        adapter.addItems(list);
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
            LayoutInflater li = LayoutInflater.from(this);
            View customView = li.inflate(R.layout.toolbar_spinner, mToolbar, false);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                    Toolbar.LayoutParams.MATCH_PARENT);
            mToolbar.addView(customView, layoutParams);
            Spinner spinner = customView.findViewById(R.id.toolbar_spinner);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);
            spinner.setSelection(mSelectedGraph);
        }

        // The presenter receives the fragment, and the activity does not keep the presenter
        // instance.
        new HistoryGraphPresenter(mHistoryGraphFragment);
        setupActionBar();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mHistoryGraphFragment != null) {
            if (parent != null) {
                Adapter adapter = parent.getAdapter();
                // Only events from a CommissionSpinnerAdapter spinner change the graph. Exceptions
                // thrown while refreshing are logged through FileManager instead of propagating.
                if (adapter instanceof CommissionSpinnerAdapter) {
                    try {
                        mSelectedGraph = position;
                        mHistoryGraphFragment.refreshGraphReport(mGraphReports, mSelectedGraph);
                    } catch (Exception e) {
                        FileManager.logError(e);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key finishes the activity; repeats from a held key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow that setupActionBar enables.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
