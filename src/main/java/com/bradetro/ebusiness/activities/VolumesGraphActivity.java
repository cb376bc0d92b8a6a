/*
 * Shows a landscape graph screen that hosts one of two graph fragments, picked by the "graph_type"
 * extra. A "commissions_graph" value builds a StatementsGraphFragment. Its toolbar spinner of
 * graph types rewrites the URL template with the chosen type, ticket, locale and client, then
 * refreshes the fragment. Any other value builds a GpsGraphFragment. Its spinner lists GPS
 * scorecards and refreshes the fragment with the chosen graph type, and an error view with a
 * refresh label appears when no scorecards were passed. The fragment is added only on first
 * creation, and returning to portrait, back or home closes the screen.
 */
package com.bradetro.ebusiness.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetro.android.library.utilities.Injector;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.CommissionMenu;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.CommissionSpinnerAdapter;
import com.bradetro.ebusiness.adapters.SpinnerAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.GpsGraphFragment;
import com.bradetro.ebusiness.fragments.StatementsGraphFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class VolumesGraphActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set only for non-commission graphs, and checked by onItemSelected to route GPS spinner
     * picks.
     */
    public GpsGraphFragment mGpsGraphFragment = null;

    /**
     * Set only for "commissions_graph", and checked by onItemSelected to route commission spinner
     * picks.
     */
    public StatementsGraphFragment mCommissionGraphFragment = null;

    /**
     * For commissions this is a template holding $TYPE_COMMISSION$, $TICKET$, $LOCALE$ and
     * $CLIENT$ placeholders, which onItemSelected fills in.
     */
    public String graphUrl;

    public String graphReport;

    public String gpsErrorMessage;

    public String refreshMessage;

    /**
     * Falls back to "1" when the intent carries no "gps_graph_type"; it sets the GPS spinner's
     * initial selection.
     */
    public String gpsGraphType = "1";

    public String ticket;

    /**
     * The graph types offered in the commission spinner, read from the "graph_menu" extra.
     */
    public ArrayList<CommissionMenu.GraphType> mGraphMenu;

    /**
     * The title label inflated by setUpCommissionSpinner, updated with the chosen graph's title.
     */
    public TextView mTextView;

    public ViewStub errorStub;

    /**
     * Packs the extras that onCreate reads: "graph_type" selects the fragment, "graph_url" is
     * passed to it, and "distributor_id" goes to the GPS fragment.
     */
    public static Intent newGraphIntent(Context context, HashMap params, String url, String type, String distributorId) {
        Intent intent = new Intent(context, VolumesGraphActivity.class);
        intent.putExtra("graph_type", type);
        intent.putExtra("graph_url", url);
        intent.putExtra("map.market", params);
        intent.putExtra("distributor_id",distributorId);
        return intent;
    }

    public static Intent graphCommissionIntent(Context context, HashMap params, CommissionMenu.Urls urls,
                                               ArrayList<CommissionMenu.GraphType> graphTypes, String ticket) {
        // Commission graphs always use type "commissions_graph" and an empty distributor id; the
        // menu and ticket go in as extra bundle entries merged into the same intent.
        Intent intent = newGraphIntent(context, params, urls.getGraphServiceUrl, "commissions_graph", "");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("graph_menu", graphTypes);
        bundle.putString("ticket", ticket);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // The orientation is read from the current resources configuration.
        int newOrientation = getResources().getConfiguration().orientation;
        // Rotating back to portrait closes the graph.
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Injector) getApplicationContext()).getHeaders().getHeaders();
        // The screen is locked to landscape while the layout and fragment are built, then released
        // to the sensor at the end of onCreate so the user can rotate away.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_volumes_graph);

        mToolbar = findViewById(R.id.toolbar_actionbar);
        mToolbar.setBackgroundColor(BaseActivity.getToolbarColor(this));
        setSupportActionBar(mToolbar);

        errorStub = findViewById(R.id.error_stub_import);
        errorStub.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // On recreation from saved state this block is skipped, so the fields and fragment
        // references keep their defaults and no second fragment is added.
        if(bundle != null && savedInstanceState == null) {
            graphReport = bundle.getString("graph_type");
            graphUrl = bundle.getString("graph_url");
            String distributorId = bundle.getString("distributor_id");

            gpsErrorMessage = LocalizeStringUtils.getString("description_serviceFailError");
            refreshMessage = LocalizeStringUtils.getString("action_tapToRefresh");

            // The toolbar is emptied and hidden; it becomes visible again only when a spinner is
            // installed.
            mToolbar.removeAllViews();
            mToolbar.setVisibility(View.GONE);

            if("commissions_graph".equals(graphReport)) {
                mGraphMenu = bundle.getParcelableArrayList("graph_menu");
                ticket = bundle.getString("ticket");
                // The spinner is installed before the fragment exists. onItemSelected checks
                // mCommissionGraphFragment for null, so it only refreshes once the fragment is
                // set.
                setUpCommissionSpinner();
                mCommissionGraphFragment = StatementsGraphFragment.newInstance(graphUrl, localeCode, languageCode, countryCode);
            } else {
                gpsGraphType = bundle.getString("gps_graph_type", "1");
                ArrayList<GPSReport.GPSReportScorecard> spinnerItems = bundle.getParcelableArrayList("gps_scored_card");
                // A null or empty scorecard list skips the spinner and shows the error view
                // instead, but the GPS fragment is still created below.
                if(spinnerItems != null && !spinnerItems.isEmpty()) {
                    SpinnerAdapter adapter = new SpinnerAdapter(this);
                    adapter.addItems(spinnerItems);

                    if(mToolbar != null) {
                        mToolbar.setVisibility(View.VISIBLE);

                        //setup the spinner.
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View layoutView = inflater.inflate(R.layout.toolbar_spinner, mToolbar, false);
                        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                        mToolbar.addView(layoutView, params);
                        Spinner spinner = layoutView.findViewById(R.id.toolbar_spinner);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(this);
                        spinner.setSelection(adapter.getPosition(gpsGraphType));
                    }
                } else {
                    // The error stub was hidden in onCreate and is shown only here, with the
                    // localized failure text and an underlined tap-to-refresh label.
                    errorStub.setVisibility(View.VISIBLE);
                    TextView mErrorMessage = findViewById(R.id.connection_message);
                    mErrorMessage.setText(gpsErrorMessage);
                    TextView mRefreshMessage = findViewById(R.id.refresh_message);
                    mRefreshMessage.setText(refreshMessage);
                    mRefreshMessage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    if(graphReport.equals("commissions_graph")) {
                        mRefreshMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setUpCommissionSpinner();
                            }
                        });
                    } else {
                        mRefreshMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                }

                mGpsGraphFragment = GpsGraphFragment.newInstance(graphUrl, localeCode, languageCode, countryCode, distributorId);
            }

            FragmentManager fragMan = getSupportFragmentManager();
            FragmentTransaction fragTransaction = fragMan.beginTransaction();
            // The fragment chosen here must match the graphReport branch above, since only that
            // branch's field is non-null.
            fragTransaction.add(R.id.container, "commissions_graph".equals(graphReport) ? mCommissionGraphFragment : mGpsGraphFragment);
            fragTransaction.commit();
        }

        setupActionBar();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        String selectedItem = String.valueOf(position) + " pos";
        // The adapter's type tells which spinner fired, so one listener serves both graph kinds.
        if(mGpsGraphFragment != null && adapterView != null && adapterView.getAdapter() instanceof SpinnerAdapter) {
            try {
                GPSReport.GPSReportScorecard graphModel =
                        (GPSReport.GPSReportScorecard) ((SpinnerAdapter)adapterView.getAdapter()).getItem(position);
                selectedItem = String.valueOf(graphModel.type + ": " + graphModel.graphType);
                // Any exception from the cast or the refresh is logged rather than thrown, so a
                // bad item leaves the current graph in place.
                mGpsGraphFragment.refresh(graphModel.graphType);
            } catch (Exception ex) {
                FileManager.logError(ex);
            }
        } else if (mCommissionGraphFragment != null && adapterView != null && adapterView.getAdapter() instanceof CommissionSpinnerAdapter) {
            try {
                CommissionMenu.GraphType graphModel =
                        (CommissionMenu.GraphType) ((CommissionSpinnerAdapter)adapterView.getAdapter()).getItem(position);
                selectedItem = graphModel.title + ": " + graphModel.type;
                // Fills the URL template. For example,
                // "…?t=$TYPE_COMMISSION$&k=$TICKET$&l=$LOCALE$&c=$CLIENT$" with type "monthly",
                // ticket "abc" and locale "en_US" becomes "…?t=monthly&k=abc&l=en_US&c=vgAndroid".
                String urlStr = graphUrl.replace("$TYPE_COMMISSION$",graphModel.type)
                        .replace("$TICKET$",ticket)
                        .replace("$LOCALE$", localeCode)
                        .replace("$CLIENT$","vgAndroid");
                mCommissionGraphFragment.refresh(urlStr);

                if(mTextView != null) {
                    // The title label exists only after setUpCommissionSpinner has inflated it.
                    mTextView.setText(String.format(getString(R.string.graph_by_placeholder), LocalizeStringUtils.getString("title_statementsGraphBy"), graphModel.title));
                }
            } catch (Exception ex) {
                FileManager.logError(ex);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Back key on the phone finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key press finishes the screen. Held-down repeats fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up button closes the screen, and other menu items go to the default handling.
        if(id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the commission spinner from mGraphMenu and adds it to the toolbar, using the layout
     * variant that also holds the title label. Each call inflates and adds one more spinner view.
     */
    public final void setUpCommissionSpinner() {
        CommissionSpinnerAdapter adapter = new CommissionSpinnerAdapter(this);
        adapter.addItems(mGraphMenu);

        if(mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);

            //setup the spinner.
            LayoutInflater inflater = LayoutInflater.from(this);
            View layoutView = inflater.inflate(R.layout.toolbar_spinner_title, mToolbar, false);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            mToolbar.addView(layoutView, params);

            mTextView = layoutView.findViewById(R.id.toolbar_title);

            Spinner spinner = layoutView.findViewById(R.id.toolbar_spinner);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);
            // The first graph type starts selected, and onItemSelected builds the URL from it.
            spinner.setSelection(0);
        }
    }
}
