/*
 * Shows monthly commission statements as a list grouped under yearly headers, and lets the user
 * open a statement's detail, open its web page or download it as a PDF. The presenter is set
 * through setPresenter and started in onActivityCreated, and the StatementsContract.View methods
 * render the results it hands back. A download passes through a storage permission check, the
 * presenter's getCommissionSummary, then downloadSummaryFileFromUri, which stores the
 * DownloadManager id in enqueue. The completion receiver matches that id and opens the file.
 * Screen rotation is held in portrait and only unlocked to the sensor after a delay, and a
 * landscape start opens the graph activity.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.commissions.StatementDisplayItem;
import com.bradetro.android.module.volumesgroup.commissions.StatementsContract;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.model.CommissionMenu;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.activities.VolumesGraphActivity;
import com.bradetro.ebusiness.adapters.StatementsAdapter;
import com.bradetro.ebusiness.adapters.StatementsHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.Permissions;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This Fragment is for showing monthly commission statements in the list adapter.
 */
public class StatementsFragment extends VolumesFragment implements StatementsContract.View
{

    /**
     * Read from the "ticket" argument only while still empty, and replaced by updateTicket; it
     * fills the $TICKET$ placeholder in web links and is passed to the graph activity.
     */
    public String ticket;
    /**
     * FileProvider authority from the "mAuthority" argument, used on API 23 and above to turn the
     * downloaded file into a content URI.
     */
    public String mAuthority;

    /**
     * Supplied through setPresenter; if it is still null when the activity is created,
     * onActivityCreated returns before enabling the menu or starting it.
     */
    public StatementsContract.Presenter mPresenter;
    public RecyclerView mRecyclerView;

    /**
     * Built in onAttach from mMenuJson; refresh and updateTicket read urls.serviceUrl from it,
     * falling back to an empty string when that is null.
     */
    public com.bradetro.ebusiness.model.menu.CommissionMenu pageMenu;
    /**
     * Statement whose download is waiting on the storage permission, so onRequestPermissionsResult
     * can resume it; cleared once permission is granted.
     */
    public StatementDisplayItem selectedCommissionItem;

    /**
     * Set only when the host context implements MenuListener; otherwise showSettings does nothing.
     */
    public VolumesContract.MenuListener activityMenuListener;

    /**
     * Stays null if parsing in onCreate throws, which stops both the graph launch and the switch
     * to sensor rotation.
     */
    public CommissionMenu mCommissionsMenu;

    /**
     * Registered with the local broadcast manager in onCreate and removed in onDestroy; each
     * broadcast is forwarded to the presenter unchanged.
     */
    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            mPresenter.onSettingsReceive(context, intent);
        }
    };

    public DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download; a later download overwrites it, so only the
     * latest completed download is opened.
     */
    public long enqueue;
    /**
     * Registered in onAttach and removed in onDetach; it receives every completed download but
     * queries only the id held in enqueue.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(enqueue);
                Cursor c = downloadManager.query(query);
                // An empty cursor or any status other than successful opens nothing; the cursor is
                // still closed below.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                        int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String downloadedPackageUriString = c.getString(uriIndex);
                        // Keeps the text after the last slash of the local URI, e.g.
                        // ".../Download/statement.pdf" gives "statement.pdf".
                        String name = downloadedPackageUriString.substring(downloadedPackageUriString.lastIndexOf("/") + 1);

                        // Rebuilds the path in the public Download folder, where
                        // downloadSummaryFileFromUri placed the file under the same name.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + name);

                        Intent intent1 =  new Intent(Intent.ACTION_VIEW);

                        // From API 23 the file is shared as a FileProvider content URI with a read
                        // grant; older versions use a file URI and wrap the intent in a chooser.
                        if(Build.VERSION.SDK_INT>=23)
                        {
                            Uri fileUri = FileProvider.getUriForFile(requireContext(), mAuthority, file);
                            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent1.setDataAndType(fileUri, "application/pdf");
                            openPdfIntent(intent1);
                        }
                        else
                        {
                            Uri fileUri = Uri.fromFile(file);
                            intent1.setDataAndType(fileUri,"application/pdf");
                            Intent intent2 = Intent.createChooser(intent1,"Open File");
                            openPdfIntent(intent2);
                        }
                    }
                }
                // Reached whether or not a row matched, so the cursor is released in every case.
                c.close();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter == null) {
            return;
        }
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // A ticket already set through updateTicket is not overwritten; a missing "ticket"
        // argument becomes an empty string and is still passed to the presenter.
        if (bundle != null && TextUtils.isEmpty(ticket)) {
            ticket = bundle.getString("ticket", "");
            mAuthority = bundle.getString("mAuthority");
            mPresenter.setTicket(ticket);
        }

        // Start our presenter so we can present stuff.
        mPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 22 is the request code passed in showCommissionGraph; only an OK result from that
        // activity reaches the host's handleUnauthorized.
        if (requestCode == 22
                && resultCode == Activity.RESULT_OK) {
            Activity activity = getActivity();
            if (activity instanceof VolumesManager) {
                ((VolumesManager) activity).handleUnauthorized();
            }
        }
        // Called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VolumesContract.MenuListener) {
            activityMenuListener = (VolumesContract.MenuListener) context;
        }
        // Injection runs before mMenuJson is read on the following lines.
        EBusinessApplication.instance.component().inject(this);
        // Registered on the attaching context and paired with the unregister in onDetach.
        context.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        pageMenu = MenuProvider.provideCommissionMenu(mMenuJson);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are only forwarded; the presenter decides what to redraw.
        mPresenter.onConfigurationChange(newConfig);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(updateSettingsReceiver,
                        new IntentFilter("updateSettingsReceiver"));

        try
        {
            // On IOException the error is logged and mCommissionsMenu stays null.
            mCommissionsMenu = mMenuJson.fromJson("commissionsstatement",
                    CommissionMenu.class);
        }
        catch (IOException ex)
        {
            FileManager.logError(ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.commissions_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_show_menu_settings);

        // With the toggle on and no settings for this page the item is hidden; in every other case
        // it shows only when the stored preferences hold a business builder account.
        boolean isOfflineModeEnabled = FeatureToggleUtils.isEnabled("cx10_7367");
        boolean isSettingsAvailable = SettingsActivity
                .checkIfSettingsAvailable("commissionsstatement");

        if (isOfflineModeEnabled && !isSettingsAvailable)
        {
            menuItem.setVisible(false);
        }
        else
        {
            menuItem.setVisible(AccountUtils.hasBusinessBuilderAccount(
                    VolumesSharedPreferences.getVolumesPreferences(requireContext())));
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_commissions, container, false);
        // Every view lookup is skipped if inflation returned null, leaving mRecyclerView null,
        // which showCommissionStatements checks.
        if (root != null) {
            mRecyclerView = root.findViewById(R.id.commissions_list);
            VolumesFragmentUtils
                    .setupRecyclerView(mRecyclerView, R.drawable.line_divider_one, requireActivity());
            mLoadingView = root.findViewById(R.id.commissions_stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);
            noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
            // Creating the view in landscape opens the graph straight away, without waiting for a
            // rotation.
            if (requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showCommissionGraph();
            }
        }
        return root;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Both teardown steps run together here; removeRotationCallbacks also forces portrait
        // while the fragment is still added.
        LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(updateSettingsReceiver);
        removeRotationCallbacks();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        activity.unregisterReceiver(receiver);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh: {
                // Refresh rebuilds the service host from the page menu and asks the presenter for
                // a forced sync, passing true.
                String serviceUrl = pageMenu.urls.serviceUrl != null ? pageMenu.urls.serviceUrl : "";
                String serviceHost = ServiceUtils.baseUrlBuilder(getContext(), serviceUrl);
                mPresenter.syncCommissionStatements(true, serviceHost);
                return true;
            }
            case R.id.action_show_menu_settings:
                mPresenter.launchSettings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one passed by onStatementDownloadClick when it asks for the
            // write permission.
            case 1: // Request for read/write permission...
                // An interrupted request delivers no results
                if (grantResults.length == 0) {
                    break;
                }
                // On denial a snackbar explains why, with three lines allowed for the longer
                // localized text, and selectedCommissionItem stays set until the next download
                // click replaces it.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    final Snackbar snackbar = Snackbar.make(mRecyclerView,
                            LocalizeStringUtils.getString("description_permissionStorageDenied"), Snackbar.LENGTH_LONG);
                    TextView snackTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackTextView.setMaxLines(3);
                    snackbar.show();
                }
                else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant resumes the pending download with type 0, the same call the download
                    // click makes when permission is already held.
                    if (selectedCommissionItem != null) {
                        mPresenter.getCommissionSummary(0, selectedCommissionItem);
                    }
                    selectedCommissionItem = null;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation is rescheduled only while the fragment is the one shown to the user.
        if (getUserVisibleHint()) {
            requestSensorPostDelayed();
        }
    }

    /**
     * Passes true through to BaseViewUtils.handleRequestError along with the error.
     */
    public void onTicketError(ErrorType error) {
        BaseViewUtils.handleRequestError(this, error, true);
    }

    public final void openPdfIntent(Intent intent) {
        // Without an app that can open the PDF, the ActivityNotFoundException is turned into a
        // dialog whose OK button only dismisses it.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(R.string.no_pdf_reader_dialog_title);
            builder.setMessage(R.string.no_pdf_reader_dialog_message);
            builder.setPositiveButton(R.string.action_okay, null);
            builder.create().show();
        }
    }

    /**
     * Forces portrait only while attached, then cancels any pending sensor unlock so a hidden
     * fragment cannot unlock rotation later.
     */
    public final void removeRotationCallbacks() {
        if (isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientationHandler != null) {
            orientationHandler.removeCallbacks(sensorOrientation);
        }
    }

    /**
     * Created on first use by requestSensorPostDelayed and shared with removeRotationCallbacks,
     * which cancels on the same handler.
     */
    public Handler orientationHandler;
    public final Runnable sensorOrientation = new Runnable() {
        @Override public void run() {
            // Unlocks rotation only if the fragment is still added and the menu has urls, the same
            // check that lets showCommissionGraph launch.
            if (getActivity() != null && isActive()) {
                if (mCommissionsMenu != null && mCommissionsMenu.urls != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    };

    /**
     * Locks portrait now and allows sensor rotation 3000 ms later; with no activity it does
     * nothing.
     */
    public final void requestSensorPostDelayed() {
        if (getActivity() == null) {
            return;
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (orientationHandler == null) {
            // The no-argument Handler binds to the calling thread's looper, here the main thread
            // of the lifecycle callbacks.
            orientationHandler = new Handler();
        }
        orientationHandler.postDelayed(sensorOrientation, 3000L);
    }

    public void setPresenter(StatementsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding cancels the delayed unlock and showing schedules it again, matching onResume and
        // onDestroy.
        if (!isVisibleToUser) {
            removeRotationCallbacks();
        }
        else {
            requestSensorPostDelayed();
        }
    }

    @Override
    public void showCommissionGraph() {
        if (mCommissionsMenu != null && mCommissionsMenu.urls != null) {
            // Launched for a result with request code 22 so onActivityResult can react when the
            // graph finishes.
            startActivityForResult(VolumesGraphActivity
                    .graphCommissionIntent(getActivity(), marketValues, mCommissionsMenu.urls,
                            mCommissionsMenu.mGraphTypes, ticket), 22);
            VolumesAnalyticsUtils.trackScreen(getActivity(), "statements_graph");
        }
    }

    @Override
    public void showCommissionStatements(Collection<Commissions.Statement> statements) {
        final List<BaseSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        final ArrayList<StatementDisplayItem> statementsToDisplay = new ArrayList<>();
        // Starts at 0, so a first statement whose year cannot be parsed (year 0) gets no header.
        long lastYearForSection = 0;
        int position = 0;
        for (Commissions.Statement statement : statements) {
            String yearForSection = "";
            try {
                String inputPattern = "yyyy-MM";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
                // Expects paymentPeriod as "yyyy-MM", e.g. "2023-11" yields section year "2023"; a
                // null or other format throws and is caught below.
                Date date = inputFormat.parse(statement.paymentPeriod);
                yearForSection = (String) DateFormat.format("yyyy", date);
            } catch (Exception ex) {
                // an unparsable period leaves the year empty
            }
            // Anything not purely digits becomes 0, so consecutive unparsable periods share one
            // section.
            long year = !TextUtils.isEmpty(yearForSection) && TextUtils.isDigitsOnly(yearForSection) ? Integer.parseInt(yearForSection) : 0;
            // a new header starts whenever the year changes
            if (year != lastYearForSection) {
                String header = yearForSection
                        + " "
                        + LocalizeStringUtils.getString("title_statementsCommission").toUpperCase();
                // The position counts statement items only, so each header points at the index of
                // the first statement of its year.
                sections.add(new StatementsHeaderAdapter.ComissionHeader(position, header));
                lastYearForSection = year;
            }

            StatementDisplayItem statementDisplayItem = new StatementDisplayItem();
            String period = statement.label;
            statementDisplayItem.total = statement.total;
            statementDisplayItem.prepaid = statement.prePaid;
            statementDisplayItem.period = statement.period;
            statementDisplayItem.paymentPeriod = statement.paymentPeriod;
            statementDisplayItem.paymentMonth = statement.paymentMonth;
            statementDisplayItem.amount = statement.amount;
            statementDisplayItem.dailyAmount = statement.dailyTotal;
            statementDisplayItem.weeklyAmount = statement.weeklyTotal;
            statementDisplayItem.weeklyList = statement.weekly;
            statementDisplayItem.flexTotal = statement.flexTotal;
            statementDisplayItem.flexList = statement.flex;
            statementDisplayItem.dailyList = statement.daily;
            boolean data = statement.data;
            statementDisplayItem.currency = statement.currency;
            statementDisplayItem.showNewStatement = statement.showNewStatement;
            statementsToDisplay.add(statementDisplayItem);
            position++;
        }
        // The adapter calls back into this listener; the download and web clicks request the
        // summary with types 0 and 1.
        final StatementsAdapter adapter = new StatementsAdapter(new StatementsFragment.StatementDetailListener() {
            @Override
            public void onStatementDownloadClick(StatementDisplayItem commissionItem) {
                String permissionMessage = LocalizeStringUtils.getString("description_permissionStorage");
                String btnOkMessage = LocalizeStringUtils.getString("action_ok");
                selectedCommissionItem = commissionItem;
                // When the check returns true the summary is requested now; otherwise
                // selectedCommissionItem, set just above, lets the request code 1 result resume
                // it.
                if (Permissions.checkSinglePermission(StatementsFragment.this, permissionMessage,
                        btnOkMessage, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                    mPresenter.getCommissionSummary(0, commissionItem);
                }
            }

            @Override
            public void onStatementItemClick(Collection<Commissions.CommissionItem> commissions,
                    String date, String total) {
                mPresenter.openStatementDetail(commissions, date, total);
            }

            @Override
            public void onStatementWebClick(StatementDisplayItem commissionItem) {
                mPresenter.getCommissionSummary(1, commissionItem);
            }
        }, getActivity(), statementsToDisplay);

        // Sized to the section count so toArray fills this array directly.
        BaseSectionedRecyclerViewAdapter.Section[] dummy = new BaseSectionedRecyclerViewAdapter.Section[sections.size()];
        StatementsHeaderAdapter headerAdapter = new StatementsHeaderAdapter(adapter);
        headerAdapter.setSections(sections.toArray(dummy));

        // The adapter is dropped if the view was never created or its lookup failed.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(headerAdapter);
        }
    }

    @Override public void showSettings() {
        if (activityMenuListener != null) {
            activityMenuListener.onSettingsClick("commissionsstatement");
        }
    }

    @Override
    public void showStatementDetail(ArrayList<Commissions.CommissionItem> statement, String title,
            String total) {
        final StatementDetailDialogFragment fragment =
                StatementDetailDialogFragment.newInstance(statement, title, total);
        // Opens the detail dialog through the fragment manager and records a screen view for it.
        fragment.show(getFragmentManager(), StatementDetailDialogFragment.TAG);

        VolumesAnalyticsUtils.trackScreen(getActivity(), "statements_popup");
    }

    @Override public void showWebPage(String title, String link) {
        // Every "$TICKET$" in the link is replaced with the current ticket before the web view
        // opens.
        String url = link.replace("$TICKET$", ticket);
        WebViewUtils.openWebViewActivity(requireActivity(), title, "", url, false);
        VolumesAnalyticsUtils.trackScreen(getActivity(), "statements_webview");
    }

    /**
     * Stores the new ticket and, only when a presenter exists, forces a sync against the host
     * built from the page menu's service URL.
     */
    public void updateTicket(String newTicket) {
        ticket = newTicket;
        if (mPresenter != null) {
            String serviceUrl = pageMenu.urls.serviceUrl != null ? pageMenu.urls.serviceUrl : "";
            String serviceHost = ServiceUtils.baseUrlBuilder(getContext(), serviceUrl);
            mPresenter.syncCommissionStatements(true, serviceHost);
        }
    }

    /**
     * Implemented anonymously in showCommissionStatements and handed to StatementsAdapter to
     * report taps on a statement.
     */
    public interface StatementDetailListener {
        void onStatementDownloadClick(StatementDisplayItem commissionItem);

        void onStatementItemClick(Collection<Commissions.CommissionItem> commissions, String date,
                String amount);

        void onStatementWebClick(StatementDisplayItem commissionItem);
    }

    @Override
    public boolean isActive() {
        // Active means currently added to an activity; the sensor runnable also depends on this.
        return isAdded();
    }

    @Override
    public void downloadSummaryFileFromUri(String fileName, Uri uri) {
        // The manager is fetched on each download and kept in a field so the completion receiver
        // can query it.
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request =
                new DownloadManager.Request(uri);

        request.setTitle(fileName);
        // The file is saved under the public Downloads folder with fileName, the path the receiver
        // rebuilds when the download completes.
        request.setVisibleInDownloadsUi(false);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned id replaces any earlier one, so the receiver opens this download only.
        enqueue = downloadManager.enqueue(request);
    }
}
