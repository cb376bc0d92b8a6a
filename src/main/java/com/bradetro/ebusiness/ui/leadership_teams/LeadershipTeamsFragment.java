/*
 * Displays the leadership team screen as a passive view that a presenter drives. The presenter
 * calls the show, load and toggle methods to switch the loading stub, the no-data message, the
 * main content and the group summary section on and off, and to fill them with data. User actions
 * go back the other way: a pull to refresh calls refreshEarnings, and any period change in the
 * navigation control calls onDateSelected. Views are looked up once in onCreateView, so every
 * later callback needs that call to have produced a layout first. Each time the fragment stops,
 * the shared earnings repository field is cleared.
 */
package com.bradetro.ebusiness.ui.leadership_teams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.source.EarningsRepository;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;
import com.bradetro.android.module.volumesgroup.leadership_teams.LeadershipTeamsContract;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.badgetitle.BadgeTitlesView;
import com.bradetro.ebusiness.earnings.control.NavigationControlView;
import com.bradetro.ebusiness.earnings.control.NavigationControlViewContract;
import com.bradetro.ebusiness.earnings.g1summary.G1SummaryView;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.List;

public class LeadershipTeamsFragment extends Fragment implements LeadershipTeamsContract.View {


    /**
     * Assigned by setPresenter. The refresh listener and onActivityCreated skip their calls when
     * it is null, but the three period listeners call it directly, so it has to be set before the
     * user changes the period.
     */
    public LeadershipTeamsContract.Presenter mPresenter;

    /*
     * Member Components
     * ------------------------------------------------------------
     */
    public ViewStub stubCircle;
    public AppCompatTextView noDataView;
    public RelativeLayout mainView;
    public SwipeRefreshLayout refreshView;
    public NavigationControlView navigationControlView;

    //Leadership Team - G1 section view
    public View ltG1SectionView;
    public BadgeTitlesView badgeTitlesView;
    public G1SummaryView g1SummaryView;

    /*
     * Constructor
     * ------------------------------------------------------------
     */

    public LeadershipTeamsFragment() {
        // Required empty public constructor

    }

    /*
     * Fragment lifecycle Callbacks
     * ------------------------------------------------------------
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Injection runs in onAttach, which the fragment lifecycle calls before onCreateView, so
        // injected members are in place before any view is built.
        EBusinessApplication.instance.component().inject(this);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leadership_teams, container, false);
        if (root != null) {
            stubCircle = root.findViewById(R.id.earnings_stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);
            refreshView = root.findViewById(R.id.refresh);
            // The brand color is applied only while a context is available; without one the
            // refresh spinner keeps its default colors.
            if (getContext() != null)
                refreshView.setColorSchemeColors(
                        ContextCompat.getColor(getContext(), R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mPresenter != null)
                        mPresenter.refreshEarnings();
                }
            });
            // Pull to refresh starts disabled and stays that way until enableRefreshView(true) is
            // called.
            refreshView.setEnabled(false);

            mainView = root.findViewById(R.id.main_view);

            //Navigation and Date control Component
            navigationControlView = root.findViewById(R.id.navigation_control);
            String selectPeriodTitle = VgTextUtil.getString("title_earningsSelectPeriod");
            String cancel = VgTextUtil.getString("action_cancel");
            String set = VgTextUtil.getString("action_set");
            navigationControlView.setSelectorLabels(selectPeriodTitle, cancel, set);
            // All three navigation events pass the new period index straight to onDateSelected, so
            // stepping forward, stepping back and picking from the list all reach the presenter
            // the same way.
            navigationControlView.setOnChangeListener(new NavigationControlViewContract.OnChangeListener() {
                @Override
                public void onNextSelected(int currentPeriod) {
                    mPresenter.onDateSelected(currentPeriod);
                }

                @Override
                public void onPreviousSelected(int currentPeriod) {
                    mPresenter.onDateSelected(currentPeriod);
                }

                @Override
                public void onSelected(int currentPeriod) {
                    mPresenter.onDateSelected(currentPeriod);
                }
            });

            //LT G1 Section
            ltG1SectionView = root.findViewById(R.id.lt_g1_section);
            // The badge and summary views are found inside the section view rather than the root,
            // so both belong to that section and are hidden with it by showLTG1Section.
            badgeTitlesView =  ltG1SectionView.findViewById(R.id.badgeTitleView);
            g1SummaryView = ltG1SectionView.findViewById(R.id.g1_summary_view);
            g1SummaryView.setNoDataMessage(VgTextUtil.getString("title_noDataFound"));
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound noDataView. start is called only here, after every
        // view exists, so the presenter can update the views as soon as it starts.
        noDataView.setText(VgTextUtil.getString("title_noDataFound"));
        setHasOptionsMenu(true);
        if (mPresenter != null)
            mPresenter.start();
    }


    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void toggleLoadingView(boolean shouldShowLoading) {
        stubCircle.setVisibility(shouldShowLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEarningsView(boolean shouldShowEarningsView) {
        mainView.setVisibility(shouldShowEarningsView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableRefreshView(boolean shouldShowRefreshView) {
        refreshView.setEnabled(shouldShowRefreshView);
    }

    @Override
    public void stopRefreshingView() {
        // The null check makes a call that arrives before onCreateView has assigned the view do
        // nothing.
        if (refreshView != null)
            refreshView.setRefreshing(false);
    }

    @Override
    public void showNoDataFound(boolean shouldShowNoDataFound) {
        noDataView.setVisibility(shouldShowNoDataFound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorSnackBar(String errorKey) {
        // Does nothing when the fragment has no activity. A null key falls back to the generic
        // service failure text; any other key is looked up as localized text and shown for the
        // long duration.
        if (getActivity() != null) {
            if (errorKey != null)
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        VgTextUtil.getString(errorKey), Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        VgTextUtil.getString("description_serviceFailError"), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleUnauthorized() {
        if (getActivity() != null)
            VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void loadPeriodsData(List<String> periodsData, int currentPeriod) {
        navigationControlView.setList(periodsData, currentPeriod);
    }

    @Override
    public void loadG1SummaryData(String groupName, List<EarningsData.EarningPerson> items, int totalPeople) {
        //Update Title view;
        g1SummaryView.setTitle(groupName);
        // The count becomes text and replaces every <%> in the localized title; with 12 people, a
        // title such as "<%> leaders" becomes "12 leaders".
        String total = "" + totalPeople;
        String totalPeopleIngroup = VgTextUtil.getString("title_leadershipTeamLeadershipTeam")
                .replace("<%>", total);
        g1SummaryView.setG1SummaryData(items, totalPeopleIngroup);

    }

    @Override
    public void showLTG1Section(boolean shouldShowLTSection) {
        ltG1SectionView.setVisibility(shouldShowLTSection ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showG1SummarySubSection(boolean show) {
        g1SummaryView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadG1BadgeTitleRanks(List<BadgeTitleRank> items) {
        // A null or empty list hides the badge row; any other list shows it and hands the ranks to
        // the view.
        if (items == null || items.isEmpty())
            badgeTitlesView.setVisibility(View.GONE);
        else {
            badgeTitlesView.setVisibility(View.VISIBLE);
            badgeTitlesView.setBadgeTitlesData(items);
        }
    }

    @Override
    public void showG1SummaryNoData() {
        // Builds the same title as loadG1SummaryData with a count of 0, so "<%> leaders" becomes
        // "0 leaders", and shows it with the no-data message.
        String total = "" + 0;
        String totalPeopleIngroup = VgTextUtil.getString("title_leadershipTeamLeadershipTeam")
                .replace("<%>", total);
        g1SummaryView.showNoDataMessage(totalPeopleIngroup);
        // This shows the badge row even when loadG1BadgeTitleRanks hid it for an empty list, so
        // whichever of these calls runs last decides whether the row is visible.
        badgeTitlesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showG1SummaryContent() {
        g1SummaryView.showContent();
        badgeTitlesView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setPresenter(LeadershipTeamsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the shared static repository reference each time the fragment stops, so any code
        // reading that field afterwards finds null until it is assigned again.
        EarningsRepository.INSTANCE = null;
    }
}
