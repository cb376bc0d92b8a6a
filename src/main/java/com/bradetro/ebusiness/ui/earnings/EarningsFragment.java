/*
 * Hosts the native earnings screen as the passive view of an EarningsContract presenter.
 * onCreateView inflates the sections layout, binds every section view, fills fixed labels from
 * VgTextUtil text keys, and wires each user action to a presenter call; it loads no data itself.
 * Once the activity is created, the presenter's start begins filling sections through the contract
 * methods. Most sections expose visibility, loading, no-data and content switches plus load
 * methods that turn presenter values into view calls. Work the presenter wants done after another
 * screen closes is queued in mPendingOperation and consumed once in onResume.
 */
package com.bradetro.ebusiness.ui.earnings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.android.module.volumesgroup.earnings.EarningsContract;
import com.bradetro.android.module.volumesgroup.earnings.award.AwardsViewContract;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;
import com.bradetro.android.module.volumesgroup.earnings.calendar.EarningsCalendarViewContract;
import com.bradetro.android.module.volumesgroup.earnings.largeblock.EditBlockGoalListener;
import com.bradetro.android.module.volumesgroup.earnings.sharinggoal.SharingGoalViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.activecustomers.ActiveCustomersView;
import com.bradetro.ebusiness.earnings.award.AwardsView;
import com.bradetro.ebusiness.earnings.badgetitle.BadgeTitlesView;
import com.bradetro.ebusiness.earnings.balance.BalanceView;
import com.bradetro.ebusiness.earnings.calendar.EarningsCalendarView;
import com.bradetro.ebusiness.earnings.control.NavigationControlView;
import com.bradetro.ebusiness.earnings.control.NavigationControlViewContract;
import com.bradetro.ebusiness.earnings.g1summary.G1SummaryView;
import com.bradetro.ebusiness.earnings.largeblock.LargeBlockView;
import com.bradetro.ebusiness.earnings.leaderboard.LeaderboardListener;
import com.bradetro.ebusiness.earnings.leaderboard.LeaderboardView;
import com.bradetro.ebusiness.earnings.qualificationtrack.QualificationTrackView;
import com.bradetro.ebusiness.earnings.sharingblock.SharingBlockView;
import com.bradetro.ebusiness.earnings.sharinggoal.SharingGoalsView;
import com.bradetro.ebusiness.earnings.smallblocks.SmallBlocksView;
import com.bradetro.ebusiness.earnings.summary.EarningsSummaryView;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Native earnings screen. Each section is one of the earnings views, and the presenter drives
 * every section through the EarningsContract.View methods below.
 */
public class EarningsFragment extends Fragment implements EarningsContract.View {

    /**
     * Bounds for the block goal editor, the same defaults BlockGoalEditionView starts with.
     */
    public static final int MIN_BLOCK_GOAL = 4;
    /**
     * Passed together with MIN_BLOCK_GOAL to setupGoalEdition for building and sharing blocks.
     * Qualifying blocks get no goal editor.
     */
    public static final int MAX_BLOCK_GOAL = 200;

    /**
     * Set from outside through setPresenter. The action listeners wired in onCreateView use it
     * without a null check, so it must be set before the views can receive input.
     */
    public EarningsContract.Presenter mPresenter;

    /**
     * Operation queued by the presenter while another screen is shown; it runs on the next
     * onResume.
     */
    public EarningsContract.PendingOperation mPendingOperation = EarningsContract.PendingOperation.NONE;

    /**
     * Holds the last block type given to showBlockTitles.
     */
    public String mBlockType;
    /**
     * Built by loadG1SummaryData and reused by showG1SummaryNoData, so the no-data state still
     * shows the team counts. It is empty until the first load.
     */
    public String mLeadCount = "";

    /**
     * Non-null once onCreateView has run. isActive relies on it to tell whether the views exist.
     */
    public View mainView;
    public SwipeRefreshLayout refreshLayout;
    public View contentView;
    public AppCompatTextView noDataView;
    public ViewStub stubCircle;

    public NavigationControlView periodsView;
    public View largeBlockSection;
    public AppCompatTextView largeBlockHeader;
    public AppCompatButton qualifyingDetailsButton;
    public LargeBlockView largeBlockView;
    public SmallBlocksView smallBlocksView;
    public SharingBlockView sharingBlockView;
    public ActiveCustomersView activeCustomersView;
    public QualificationTrackView qualificationTrackView;
    public View ltG1Section;
    public BadgeTitlesView badgeTitlesView;
    public G1SummaryView g1SummaryView;
    public BalanceView velocityAccountView;
    public View paidSection;
    public BalanceView paidView;
    public EarningsSummaryView currentMonthView;
    public EarningsCalendarView calendarView;
    public SharingGoalsView sharingGoalsView;
    public AwardsView recentAwardsView;
    public LeaderboardView leaderboardView;

    public EarningsFragment() {
        // Requires empty public constructor
    }

    /**
     * The block goal editor reports here: a valid goal is saved through the presenter, an invalid
     * one shows the message and reopens the editor.
     */
    public final EditBlockGoalListener editBlockGoalListener = new EditBlockGoalListener() {
        @Override
        public void saveGoal(int goal) {
            mPresenter.saveBlockGoal(goal);
        }

        @Override
        public void showEditGoalError(String message) {
            showSnackBar(message);
            largeBlockView.onErrorEditionGoal();
        }
    };

    /**
     * Registered with the leaderboard view in onCreateView and again on each loadLeaderboardData,
     * so editing the user always reaches the presenter.
     */
    public final LeaderboardListener leaderboardListener = new LeaderboardListener() {
        @Override
        public void onEditUser() {
            mPresenter.onEditLeaderboardClicked();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_earnings_sections, container, false);

        // The setup below dereferences every bound view without a null check, so each id must
        // exist in fragment_earnings_sections.
        refreshLayout = mainView.findViewById(R.id.earnings_fragment_refresh);
        contentView = mainView.findViewById(R.id.earnings_fragment_content);
        noDataView = mainView.findViewById(R.id.earnings_fragment_no_data);
        stubCircle = mainView.findViewById(R.id.earnings_fragment_stub_loading);
        periodsView = mainView.findViewById(R.id.earnings_fragment_periods);
        largeBlockSection = mainView.findViewById(R.id.earnings_fragment_large_block_section);
        largeBlockHeader = mainView.findViewById(R.id.earnings_fragment_large_block_header);
        largeBlockView = mainView.findViewById(R.id.earnings_fragment_large_block);
        qualifyingDetailsButton = mainView.findViewById(R.id.earnings_fragment_qualifying_details);
        smallBlocksView = mainView.findViewById(R.id.earnings_fragment_small_blocks);
        sharingBlockView = mainView.findViewById(R.id.earnings_fragment_sharing_block);
        activeCustomersView = mainView.findViewById(R.id.earnings_fragment_active_customers);
        qualificationTrackView = mainView.findViewById(R.id.earnings_fragment_qualification_track);
        ltG1Section = mainView.findViewById(R.id.earnings_fragment_lt_g1_section);
        badgeTitlesView = mainView.findViewById(R.id.earnings_fragment_badge_titles);
        g1SummaryView = mainView.findViewById(R.id.earnings_fragment_g1_summary);
        velocityAccountView = mainView.findViewById(R.id.earnings_fragment_velocity_account);
        paidSection = mainView.findViewById(R.id.earnings_fragment_paid_section);
        paidView = mainView.findViewById(R.id.earnings_fragment_paid);
        currentMonthView = mainView.findViewById(R.id.earnings_fragment_current_month);
        calendarView = mainView.findViewById(R.id.earnings_fragment_calendar);
        sharingGoalsView = mainView.findViewById(R.id.earnings_fragment_sharing_goals);
        recentAwardsView = mainView.findViewById(R.id.earnings_fragment_recent_awards);
        leaderboardView = mainView.findViewById(R.id.earnings_fragment_leaderboard);

        // One no-data text, fetched once, is shared by the screen-level message and by every
        // section's no-data state except sharing goals, which has its own.
        final String noDataMessage = VgTextUtil.getString("title_noDataFound");
        noDataView.setText(noDataMessage);

        // Pull to refresh reloads the sections only; the presenter re-enables it after an error.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshEarnings();
            }
        });
        // Starts disabled, so a pull before the presenter calls enableRefreshView triggers
        // nothing.
        refreshLayout.setEnabled(false);

        //  Periods
        periodsView.setSelectorLabels(VgTextUtil.getString("title_earningsSelectPeriod"),
                VgTextUtil.getString("action_cancel"), VgTextUtil.getString("action_set"));
        // Each callback passes an index into the list given to loadPeriodsData. Arrows and the
        // picker are reported separately, so the presenter can tell them apart, as
        // trackPastMonthSelector records.
        periodsView.setOnChangeListener(new NavigationControlViewContract.OnChangeListener() {
            @Override
            public void onNextSelected(int position) {
                mPresenter.onNextPeriodClicked(position);
            }

            @Override
            public void onPreviousSelected(int position) {
                mPresenter.onPreviousPeriodClicked(position);
            }

            @Override
            public void onSelected(int position) {
                mPresenter.onPeriodSelected(position);
            }
        });

        //  Blocks
        largeBlockView.setNoDataMessage(noDataMessage);
        // Only the qualifying tracker has a details page.
        qualifyingDetailsButton.setText(VgTextUtil.getString("action_qualifyingDetails"));
        qualifyingDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onQualifyingDetailsClicked();
            }
        });
        smallBlocksView.setNoDataMessage(noDataMessage);
        // Header and flex labels are fixed and set once here. The tier labels and the title depend
        // on the block type and are set in showBlockTitles.
        smallBlocksView.initBuildingDetailHeadersLabels(
                VgTextUtil.getString("title_earningsSmallBlocksHeaderBlock"),
                VgTextUtil.getString("title_earningsSmallBlocksHeaderRate"),
                VgTextUtil.getString("title_earningsSmallBlocksHeaderCommission"),
                VgTextUtil.getString("title_earningsSmallBlocksHeaderTotal"));
        smallBlocksView.initBuildingFlexLabels(
                VgTextUtil.getString("title_earningsFlexBlocksUsed"),
                VgTextUtil.getString("title_earningsFlexAttention"),
                VgTextUtil.getString("title_earningsFlexWarning"),
                VgTextUtil.getString("title_earningsFlexAlert"));
        sharingBlockView.setTitle(VgTextUtil.getString("title_qualifyingSharing"));
        sharingBlockView.initLabels(VgTextUtil.getString("title_qualifyingSbsv"));
        activeCustomersView.setTitle(VgTextUtil.getString("title_activeCustomers"));
        activeCustomersView.initLabels(VgTextUtil.getString("title_customers"));
        qualificationTrackView.initLabels(VgTextUtil.getString("title_or"));
        g1SummaryView.setNoDataMessage(noDataMessage);

        //  Velocity account and paid
        velocityAccountView.setTitle(VgTextUtil.getString("title_earningsSummaryFlexAccount"));
        velocityAccountView.setButtonLabel(VgTextUtil.getString("title_payMeNow"));
        // Pay me now is the only button on the balance views. The paid view reuses the same view
        // type with its button hidden.
        velocityAccountView.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onPayMeNowClicked();
            }
        });
        velocityAccountView.setNoDataMessage(noDataMessage);
        velocityAccountView.showButton(true);
        paidView.setNoDataMessage(noDataMessage);
        paidView.showButton(false);
        ((AppCompatTextView) mainView.findViewById(R.id.earnings_fragment_paid_footer))
                .setText(VgTextUtil.getString("description_earningsPaidTransfersMayTake"));

        //  Current month
        currentMonthView.initTitle(VgTextUtil.getString("title_earningsSummaryCurrentEarnings"));
        currentMonthView.setNoDataMessage(noDataMessage);

        //  Calendar; the filter listener must be set before any filters are added.
        calendarView.setTitle(VgTextUtil.getString("title_earningsCalendar"));
        calendarView.initLabels(VgTextUtil.getString("action_earningsCalendarFilter"),
                VgTextUtil.getString("action_earningsCalendarDetail"),
                VgTextUtil.getString("description_earningsPaidPaidDateIsBasedOn"));
        calendarView.setNoDataMessage(noDataMessage);
        calendarView.setLanguageCode(EbizPreferences.getMarketValues(getContext()).get("language.code"));
        calendarView.setOnFilterClickedListener(new EarningsCalendarViewContract.OnFilterClickListener() {
            @Override
            public void onFilterClick(String filterType, int filterId, boolean isChecked) {
                // Only the filter id and its checked state go to the presenter; filterType is
                // dropped.
                mPresenter.onFilterChanged(filterId, isChecked);
            }
        });
        calendarView.setOnCalendarClickListener(new EarningsCalendarViewContract.OnCalendarClickListener() {
            @Override
            public void onEarningsClick(int index, EarningsData.Earning item) {
                // index is the tapped earning's position in the calendar list set by
                // loadEarningsCalendarData.
                mPresenter.onEarningClicked(index, item);
            }

            @Override
            public void onMoreDetailClick(View button) {
                // The detail button carries its earning as the tag.
                mPresenter.onMoreDetailClicked((EarningsData.Earning) button.getTag());
            }
        });

        //  Sharing goals; initComponent installs its own edit handler, which the actions listener
        //  then replaces.
        sharingGoalsView.initComponent(getChildFragmentManager(), VgTextUtil.getString("title_earningsSharingGoal"));
        sharingGoalsView.setNoDataMessage(VgTextUtil.getString("title_earningsSharingGoalNoDataFound"));
        // onEditButtonClick gives the position in the list last passed to setSharingGoalsData.
        sharingGoalsView.setOnActionsClickListener(new SharingGoalViewContract.OnActionsClickListener() {
            @Override
            public void onAddButtonClick() {
                mPresenter.onCreateGoalClicked();
            }

            @Override
            public void onEditButtonClick(int posItem) {
                mPresenter.onEditGoalClicked(posItem);
            }
        });

        //  Recent awards; each award row carries its award as the tag.
        recentAwardsView.setTitle(VgTextUtil.getString("title_earningsRecentAwards"));
        recentAwardsView.initLabels(VgTextUtil.getString("action_earningsRecentAwardsSeeAll"));
        recentAwardsView.setNoDataMessage(noDataMessage);
        recentAwardsView.setOnAwardClickListener(new AwardsViewContract.OnAwardClickListener() {
            @Override
            public void onAwardClick(View button) {
                // As with the calendar buttons, a tag that is not an Award throws
                // ClassCastException.
                mPresenter.onAwardClicked((AwardData.Award) button.getTag());
            }
        });
        recentAwardsView.setOnSeeAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSeeAllAwardsClicked();
            }
        });

        //  Leaderboard
        leaderboardView.setTitle(VgTextUtil.getString("title_earningsLeaderboard"));
        leaderboardView.setNoDataMessage(noDataMessage);
        leaderboardView.setTryLabels(VgTextUtil.getString("title_earningsLeaderboardTry"),
                VgTextUtil.getString("description_earningsLeaderboardTry"),
                VgTextUtil.getString("action_earningsLeaderboardTry"));
        // Registered first as a non-block leaderboard. loadLeaderboardData registers the listener
        // again with the flag read from the data.
        leaderboardView.setLeaderboardListener(leaderboardListener, false);

        return mainView;
    }

    /**
     * The views are ready by now, so the presenter can start filling them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no presenter yet, nothing loads. setPresenter must be called before this point for
        // the first load to happen.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Runs the operation the presenter queued before another screen was opened, such as syncing
     * after the award announcement or refreshing awards after "see all".
     */
    @Override
    public void onResume() {
        super.onResume();
        // The operation is cleared before it runs, so it executes at most once. When there is no
        // presenter it is dropped rather than kept for a later resume.
        EarningsContract.PendingOperation operation = mPendingOperation;
        mPendingOperation = EarningsContract.PendingOperation.NONE;
        if (mPresenter == null) {
            return;
        }
        switch (operation) {
            case SYNC_EARNINGS:
                mPresenter.syncEarnings();
                break;
            case REFRESH_RECENT_AWARDS:
                mPresenter.refreshRecentAwards();
                break;
            // NONE and any other value do nothing.
            default:
                break;
        }
    }

    @Override
    public void setPresenter(EarningsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Called by HomeActivity when a sharing goal was created or edited.
     */
    public void refreshSharingGoalsSection() {
        // isAdded keeps calls that arrive while the fragment is detached from reaching the
        // presenter, whose updates need the views.
        if (mPresenter != null && isAdded()) {
            mPresenter.refreshSharingGoals();
        }
    }

    /**
     * Called by HomeActivity when the leaderboard user was edited.
     */
    public void refreshLeaderboardSection() {
        if (mPresenter != null && isAdded()) {
            mPresenter.refreshRootInfoDetail();
        }
    }

    /**
     * Anchored to the activity's content view. Null messages and a detached fragment show nothing.
     */
    public final void showSnackBar(String message) {
        if (getActivity() != null && message != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden sections take no space in the layout.
     */
    public static int visibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    //region BaseView

    @Override
    public void toggleLoadingView(boolean active) {
        // The first call with true inflates the stub.
        if (stubCircle != null) {
            stubCircle.setVisibility(visibility(active));
        }
    }

    @Override
    public void handleUnauthorized() {
        // Nothing happens while the fragment is detached.
        if (getActivity() != null) {
            VolumesFragmentUtils.handleUnauthorized(getActivity());
        }
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added and after onCreateView has run.
        return isAdded() && mainView != null;
    }

    /**
     * The message is a text key; null falls back to the generic service failure text.
     */
    @Override
    public void showErrorSnackBar(String error) {
        showSnackBar(VgTextUtil.getString(error != null ? error : "description_serviceFailError"));
    }

    @Override
    public void showNoDataFound(boolean isListEmpty) {
        noDataView.setVisibility(visibility(isListEmpty));
    }

    //endregion

    @Override
    public void showEarningsView(boolean hasQualStatus) {
        // When false, the whole content area is gone, whatever the per-section visibility flags
        // say.
        contentView.setVisibility(visibility(hasQualStatus));
    }

    @Override
    public void enableRefreshView(boolean visible) {
        // Controls only whether a pull can start a refresh. stopRefreshingView ends a running
        // spinner.
        refreshLayout.setEnabled(visible);
    }

    @Override
    public void stopRefreshingView() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setNextExecution(EarningsContract.PendingOperation pendingOperation) {
        // Overwrites any earlier pending operation, so only the last one queued runs on resume.
        mPendingOperation = pendingOperation;
    }

    //region Periods

    @Override
    public void loadPeriodsData(List<String> periodsList, int position) {
        // position selects the initially shown period in the new list.
        periodsView.setList(periodsList, position);
    }

    @Override
    public void setNavigationControlLoadingMode(boolean value) {
        periodsView.setLoadingMode(value);
    }

    /**
     * true when the past month came from the period picker, false when it came from the arrow.
     */
    @Override
    public void trackPastMonthSelector(boolean isCurrentMonth) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", isCurrentMonth ? "selector" : "arrow");
            AnalyticsUtils.trackEvent("select_past_month", getActivity(), bundle);
        }
    }

    //endregion

    //region Blocks

    /**
     * Receives the block type ("B" building, "Q" qualifying, "S" sharing). The small blocks list
     * is built for that type the first time.
     */
    @Override
    public void showBlockTitles(String blocks) {
        mBlockType = blocks;
        boolean isQualifying = "Q".equals(blocks);
        qualifyingDetailsButton.setVisibility(visibility(isQualifying));
        // initView receives 1 for "Q" and 0 for any other type.
        smallBlocksView.initView(isQualifying ? 1 : 0);
        smallBlocksView.initBuildingLabels(
                VgTextUtil.getString("title_earningsSmallBlocksFlex"),
                VgTextUtil.getString("action_earningsSmallBlocksToggle"),
                VgTextUtil.getString("title_earningsSmallBlocksTier1"),
                VgTextUtil.getString("description_earningsSmallBlocksTier1"),
                VgTextUtil.getString("title_earningsSmallBlocksTier2"),
                VgTextUtil.getString("description_earningsSmallBlocksTier2"),
                VgTextUtil.getString("title_earningsSmallBlocksTier3"),
                VgTextUtil.getString("description_earningsSmallBlocksTier3"));
        smallBlocksView.setTitle(VgTextUtil.getString(isQualifying ? "title_qualifyingBlocksCompleted" : "title_earningsSmallBlocks"));

        // Example: "S" gives the sharing blocks title. "B", null or any unknown type falls through
        // to building blocks.
        String largeTitle;
        if (isQualifying) {
            largeTitle = "title_qualifyingSalesVolume";
        } else if ("S".equals(blocks)) {
            largeTitle = "title_earningsSharingBlocks";
        } else {
            largeTitle = "title_earningsBuildingBlocks";
        }
        largeBlockView.setTitle(VgTextUtil.getString(largeTitle));
    }

    @Override
    public void loadLargeBlockHeader(String title, boolean qualifiedLblock, boolean withQualifyingIndicator) {
        // qualifiedLblock marks the period as completed, withQualifyingIndicator as failed.
        largeBlockHeader.setText(title);
        // Example: qualifiedLblock true gives green text and the tick whatever
        // withQualifyingIndicator says. Both false keep the primary text color, and iconId 0
        // removes any icon from an earlier call. requireContext throws if the fragment is
        // detached.
        int colorId = R.color.textColorPrimary;
        int iconId = 0;
        if (qualifiedLblock) {
            colorId = R.color.progress_color_green;
            iconId = R.drawable.ic_tick_blue;
        } else if (withQualifyingIndicator) {
            colorId = R.color.red_min_required;
            iconId = R.drawable.ic_warning_black;
        }
        largeBlockHeader.setTextColor(ContextCompat.getColor(requireContext(), colorId));
        largeBlockHeader.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    @Override
    public void showLargeBlockHeader(boolean visible) {
        largeBlockHeader.setVisibility(visibility(visible));
    }

    /**
     * Building block: the ring shows the current block's points against the points per block, and
     * the goal editor holds the block goal (an empty goal shows as 0).
     */
    @Override
    public void loadLargeBuildingBlockData(boolean visible, String sectionTitle, EarningsData.Block blockA,
                                           String blockATitle, float maxBlockA) {
        // visible: the GSV is combined, sectionTitle: the GSV label, blockATitle: the goal,
        // maxBlockA: points per block.
        int colorId;
        // Flex wins over tier. Tiers 2 and 3 have their own colors, and any other tier, including
        // 1, uses the tier 1 color.
        if (blockA.isFlex) {
            colorId = R.color.block_flex;
        } else if (blockA.tier == 2) {
            colorId = R.color.block_tier2;
        } else if (blockA.tier == 3) {
            colorId = R.color.block_tier3;
        } else {
            colorId = R.color.block_tier1;
        }
        int color = ContextCompat.getColor(requireContext(), colorId);
        // The same color is passed twice, so the building ring has no gradient, unlike the
        // qualifying block.
        largeBlockView.setColors(color, color, ContextCompat.getColor(requireContext(), R.color.block_border_color));

        // Points and total are floored before the percentage, so the ring and the labels agree.
        // Example: 37.8 points of 50.0 per block give 37 / 50, progress 74 and 13 remaining. A
        // total of 0 shows 0 instead of an infinite or NaN percentage.
        int points = (int) Math.floor(blockA.points);
        int totalPoints = (int) Math.floor(maxBlockA);
        largeBlockView.setProgress(totalPoints > 0 ? points * 100f / totalPoints : 0f, true);

        largeBlockView.initTopLabels(VgTextUtil.getString("title_earningsBuildingBlocksBlock") + " " + blockA.id, 1,
                blockA.label, 0);
        largeBlockView.initBottomLabels(sectionTitle, 1,
                VgTextUtil.getString(visible ? "title_earningsBuildingBlocksGsvCombined" : "title_earningsBuildingBlocksGsv"), 0);
        largeBlockView.initFaceViewLabels(VgTextUtil.getString("title_earningsBlocksPoints"), points,
                "/ " + totalPoints, true);
        largeBlockView.initSealViewLabels(VgTextUtil.getString("title_earningsBlocksPointsRemaining"),
                Math.max(0, totalPoints - points), "/ " + totalPoints, false);
        largeBlockView.showBottomSection(true);

        // A goal that is empty or not a whole number, such as "12.5", becomes 0.
        int goal = 0;
        if (!TextUtils.isEmpty(blockATitle)) {
            try {
                goal = Integer.parseInt(blockATitle);
            } catch (NumberFormatException e) {
                goal = 0;
            }
        }
        // "B" tells the editor which goal it edits. The same listener serves sharing blocks with
        // "S".
        largeBlockView.setupGoalEdition(editBlockGoalListener, "B", goal, MIN_BLOCK_GOAL, MAX_BLOCK_GOAL);
    }

    @Override
    public void loadLargeSharingBlockData(EarningsData.SharingBlock blockA) {
        int color = ContextCompat.getColor(requireContext(), R.color.block_tier1);
        largeBlockView.setColors(color, color, ContextCompat.getColor(requireContext(), R.color.block_border_color));

        // Sharing points are already whole numbers. Example: 30 of 40 gives progress 75 and 10
        // remaining. A blockSize of 0 gives 0.
        int points = blockA.points;
        int blockSize = blockA.blockSize;
        largeBlockView.setProgress(blockSize > 0 ? points * 100f / blockSize : 0f, true);

        largeBlockView.initTopLabels(VgTextUtil.getString("title_earningsSharingBlocksSubblock") + " " + blockA.currentBlockId, 1,
                null, 0);
        largeBlockView.initBottomLabels(blockA.sbsvLabel, 1, VgTextUtil.getString("title_earningsSharingBlocksSbsv"), 0);
        largeBlockView.initFaceViewLabels(VgTextUtil.getString("title_earningsBlocksPoints"), points,
                "/ " + blockSize, true);
        largeBlockView.initSealViewLabels(VgTextUtil.getString("title_earningsBlocksPointsRemaining"),
                Math.max(0, blockSize - points), "/ " + blockSize, false);
        largeBlockView.showBottomSection(true);
        largeBlockView.setupGoalEdition(editBlockGoalListener, "S", blockA.goal, MIN_BLOCK_GOAL, MAX_BLOCK_GOAL);
    }

    /**
     * Qualifying block, drawn like the qualifying page: floored points of the current block against
     * the points per block. There is no goal to edit.
     */
    @Override
    public void loadLargeQualifyingBlockData(QualifyingBlockData.LargeBlock blockA, int lgTier, int downlineQuals,
                                             float largetPercentage) {
        // lgTier: blocks completed this month, downlineQuals: blocks per period, largetPercentage:
        // points per block.
        largeBlockView.setColors(ContextCompat.getColor(requireContext(), R.color.qualifying_block_start),
                ContextCompat.getColor(requireContext(), R.color.qualifying_block_end),
                ContextCompat.getColor(requireContext(), R.color.block_border_color));

        // Example: 120.9 current points and 200.5 per block give 120 / 200, progress 60 and 80
        // remaining.
        int currentPoints = (int) Math.floor(blockA.currentBlockPoints);
        int totalPoints = (int) Math.floor(largetPercentage);
        largeBlockView.setProgress(totalPoints > 0 ? currentPoints * 100f / totalPoints : 0f, true);

        // Placeholders [current] and [total] take lgTier and downlineQuals. A text without them is
        // shown unchanged.
        String completed = VgTextUtil.getString("title_qualifyingCurrent")
                .replace("[current]", String.valueOf(lgTier))
                .replace("[total]", String.valueOf(downlineQuals));
        largeBlockView.initTopLabels(completed, 1, VgTextUtil.getString("title_qualifyingCompleted"), 0);
        largeBlockView.initBottomLabels(blockA.gsvLabel, 1, VgTextUtil.getString("title_qualifyingGsv"), 0);

        // Example: 3 completed of 5 blocks gives the block text followed by "3 / 5". The same
        // title is used on both faces of the ring.
        String blockTitle = VgTextUtil.getString("title_qualifyingBlock") + " " + blockA.completedBlocksCount
                + " / " + blockA.totalBlocksCount;
        largeBlockView.initFaceViewLabels(blockTitle, currentPoints,
                "/ " + totalPoints + " " + VgTextUtil.getString("title_qualifyingPoints"), true);
        largeBlockView.initSealViewLabels(blockTitle, Math.max(0, totalPoints - currentPoints),
                VgTextUtil.getString("title_qualifyingPointsRemain"), false);
        largeBlockView.showBottomSection(true);
        // The editor view is hidden directly because a qualifying block has no goal.
        largeBlockView.blockGoalEditionView.setVisibility(View.GONE);
    }

    @Override
    public void showEditedBlockGoal(int blockGoal) {
        largeBlockView.setEditedGoal(blockGoal);
    }

    /**
     * Puts back the goal shown before the failed save.
     */
    @Override
    public void resetEditedBlockGoal() {
        largeBlockView.setEditedGoal(largeBlockView.blockGoalEditionView.currentValue);
    }

    @Override
    public void showLargeBlockSection(boolean visible) {
        // Toggles the wrapper holding the header, details button and ring. The small blocks and
        // other sections below toggle their own views instead.
        largeBlockSection.setVisibility(visibility(visible));
    }

    @Override
    public void showLargeBlockLoadingIndicator() {
        largeBlockView.showLoading();
    }

    @Override
    public void showLargeBlockNoData() {
        largeBlockView.showNoDataMessage();
    }

    @Override
    public void showLargeBlockContent() {
        largeBlockView.showContent();
    }

    /**
     * pcw: current block id, qualLeaders: block goal, recruitCommission: points per block. Only
     * blocks with ids between the response's min and max are listed as cards.
     */
    @Override
    public void loadSmallBuildingBlocksData(EarningsData.BuildingBlocks blocks, int pcw, int qualLeaders,
                                            float recruitCommission) {
        // Without a range in the response every block is listed.
        int minRank = blocks.max > 0 ? blocks.min : Integer.MIN_VALUE;
        int maxRank = blocks.max > 0 ? blocks.max : Integer.MAX_VALUE;
        smallBlocksView.setBuildingData(blocks.blocks, pcw, qualLeaders, recruitCommission, minRank, maxRank);
        smallBlocksView.setBuildingDisclaimer(blocks.disclaimer);
    }

    /**
     * title: warning severity, details1: warning message, details2: remaining flex blocks label,
     * qualifyingLeadership: flex blocks used (-1 for none).
     */
    @Override
    public void loadFlexBlocksView(String title, String details1, String details2, int qualifyingLeadership) {
        // A null title becomes empty; the other values pass through unchanged.
        smallBlocksView.setBuildingFlexBlocksData(title != null ? title : "", details1, details2, qualifyingLeadership);
    }

    /**
     * downlineQuals: current block id, smallestPercentage: points per block.
     */
    @Override
    public void loadSmallQualifyingBlocksData(List<QualifyingBlockData.CompletedBlock> completedBlockList,
                                              int downlineQuals, float smallestPercentage) {
        smallBlocksView.setQualifyingData(completedBlockList, downlineQuals, smallestPercentage);
    }

    @Override
    public void showSmallBlocksSection(boolean visible) {
        smallBlocksView.setVisibility(visibility(visible));
    }

    @Override
    public void showSmallBlocksLoadingIndicator() {
        smallBlocksView.showLoading();
    }

    @Override
    public void showSmallBlocksNoData() {
        smallBlocksView.showNoDataMessage();
    }

    @Override
    public void showSmallBlocksContent() {
        smallBlocksView.showContent();
    }

    /**
     * seedlingRelationships is the share of the period already covered, as a percentage.
     */
    @Override
    public void fillSharingBlockData(QualifyingBlockData.SharingBlocks sharingBlocks, int seedlingRelationships) {
        // The block label is upper-cased with the default locale.
        sharingBlockView.setData(sharingBlocks, seedlingRelationships,
                VgTextUtil.getString("title_qualifyingBlock").toUpperCase(), true);
    }

    @Override
    public void showSharingBlockSection(boolean visible) {
        sharingBlockView.setVisibility(visibility(visible));
    }

    @Override
    public void fillActiveCustomersData(int total, int required) {
        activeCustomersView.setActiveCustomersCounters(total, required);
    }

    @Override
    public void showActiveCustomersSection(boolean visible) {
        activeCustomersView.setVisibility(visibility(visible));
    }

    @Override
    public void fillQualificationTrack1Data(List<QualifyingBlockData.ParentRequirement> filteredTrack1Requirements) {
        qualificationTrackView.setQualification1(filteredTrack1Requirements);
    }

    @Override
    public void fillQualificationTrack2Data(List<QualifyingBlockData.ParentRequirement> filteredTrack2Requirements) {
        qualificationTrackView.setQualification2(filteredTrack2Requirements);
    }

    @Override
    public void showQualificationTrackSection(boolean visible) {
        qualificationTrackView.setVisibility(visibility(visible));
    }

    //endregion

    //region LT tiers and G1 summary

    @Override
    public void showLTG1Section(boolean visible) {
        ltG1Section.setVisibility(visibility(visible));
    }

    @Override
    public void showG1SummarySubSection(boolean visible) {
        g1SummaryView.setVisibility(visibility(visible));
    }

    /**
     * pcw: section title, orderType: leadership teams count, orderDirection: certified G1 lines
     * count.
     */
    @Override
    public void loadG1SummaryData(String pcw, List<EarningsData.EarningPerson> earningPersonList, int orderType,
                                  int orderDirection) {
        g1SummaryView.setTitle(pcw);
        // Example: orderType 3 and orderDirection 5 give "3 " followed by the leadership team
        // text, then " / 5".
        mLeadCount = orderType + " " + VgTextUtil.getString("title_leadershipTeam")
                + " / " + orderDirection;
        g1SummaryView.setG1SummaryData(earningPersonList, mLeadCount);
    }

    @Override
    public void showG1SummaryNoData() {
        // Shows the counts from the last loadG1SummaryData, or an empty string if none has run.
        g1SummaryView.showNoDataMessage(mLeadCount);
    }

    @Override
    public void showG1SummaryContent() {
        g1SummaryView.showContent();
    }

    /**
     * null or an empty list hides the badge titles.
     */
    @Override
    public void loadG1BadgeTitleRanks(List<BadgeTitleRank> data) {
        if (data == null || data.isEmpty()) {
            badgeTitlesView.setVisibility(View.GONE);
        } else {
            badgeTitlesView.setVisibility(View.VISIBLE);
            badgeTitlesView.setBadgeTitlesData(data);
        }
    }

    //endregion

    //region Velocity account, paid and current month

    /**
     * Shows the available balance label stored with the root info, e.g. "1,234.56 USD". Also
     * called by HomeActivity after the balance changed.
     */
    @Override
    public void loadVelocityAccountData() {
        // velocityAccountView is null before onCreateView, and getContext is null when detached.
        // Either case returns without change.
        if (velocityAccountView == null || getContext() == null) {
            return;
        }
        String balance = VolumesSharedPreferences.getVolumesPreferences(getContext())
                .getString("earnings.available.balance.label", "");
        // An empty or missing label keeps whatever the view already shows.
        if (!TextUtils.isEmpty(balance)) {
            velocityAccountView.setData(balance);
        }
    }

    @Override
    public void showVelocityAccountSection(boolean visible) {
        velocityAccountView.setVisibility(visibility(visible));
    }

    @Override
    public void showVelocityAccountNoData() {
        velocityAccountView.showNoDataMessage();
    }

    @Override
    public void showVelocityAccountLoadingIndicator() {
        velocityAccountView.showLoading();
    }

    @Override
    public void showVelocityAccountContent() {
        velocityAccountView.showContent();
    }

    /**
     * Receives the paid summary item's name and amount.
     */
    @Override
    public void loadPaidData(String amount, String paidDate) {
        // The first value becomes the title and the second the data. A null second value keeps the
        // data shown before.
        paidView.setTitle(amount);
        if (paidDate != null) {
            paidView.setData(paidDate);
        }
    }

    @Override
    public void showPaidSection(boolean visible) {
        paidSection.setVisibility(visibility(visible));
    }

    @Override
    public void showPaidLoadingIndicator() {
        paidView.showLoading();
    }

    @Override
    public void showPaidContent() {
        paidView.showContent();
    }

    @Override
    public void loadCurrentMonthData(List<EarningsData.SummaryItem> earningList) {
        currentMonthView.setSummaryData(earningList);
    }

    @Override
    public void showCurrentMonthSection(boolean visible) {
        currentMonthView.setVisibility(visibility(visible));
    }

    @Override
    public void showCurrentMonthLoadingIndicator() {
        currentMonthView.showLoading();
    }

    @Override
    public void showCurrentMonthNoData() {
        currentMonthView.showNoDataMessage();
    }

    @Override
    public void showCurrentMonthContent() {
        currentMonthView.showContent();
    }

    //endregion

    //region Earnings calendar

    @Override
    public void loadEarningsCalendarData(List<EarningsData.Earning> earningList,
                                         List<EarningsData.EarningType> earningTypeList) {
        calendarView.setCalendarParentsData(earningList, earningTypeList);
    }

    @Override
    public void loadCalendarFiltersData(List<EarningsData.EarningType> earningTypeList) {
        calendarView.setFiltersData(earningTypeList);
    }

    @Override
    public void loadEarningDetailsData(int position, EarningsData.DetailsAndHold details_hold) {
        // position selects the calendar row whose child details are filled.
        calendarView.setCalendarChildData(position, details_hold);
    }

    /**
     * Opens the statement page of the selected period.
     */
    @Override
    public void goToEarningDetail(String title, String date) {
        if (getActivity() != null) {
            // Nothing opens while detached. The statement screen is tracked only when the page is
            // actually opened.
            WebViewUtils.openWebViewActivity(getActivity(), title, "", date, false);
            AnalyticsUtils.trackScreen("earnings_statement", getActivity());
        }
    }

    @Override
    public void setLoadingCalendarChildItem(boolean isLoading) {
        calendarView.setLoadingChild(isLoading);
    }

    @Override
    public void showEarningsCalendarSection(boolean visible) {
        calendarView.setVisibility(visibility(visible));
    }

    @Override
    public void showEarningsCalendarLoadingIndicator() {
        calendarView.showLoading();
    }

    @Override
    public void showEarningsCalendarNoData() {
        calendarView.showNoDataMessage();
    }

    @Override
    public void showEarningsCalendarContent() {
        calendarView.showContent();
    }

    //endregion

    //region Sharing goals

    /**
     * lt10: velocity is enabled, periodStart: title sent with the goals, isEdited: goals can be
     * edited.
     */
    @Override
    public void loadSharingGoalsData(boolean lt10, String periodStart, List<SharingGoalData.SharingGoal> sharingGoals,
                                     boolean isEdited) {
        // Example: an empty periodStart with lt10 true uses the sharing goal title, and with lt10
        // false the executive one.
        String title = !TextUtils.isEmpty(periodStart) ? periodStart
                : VgTextUtil.getString(lt10 ? "title_earningsSharingGoal" : "title_earningsSharingGoalExecutive");
        // Written straight to the title view, replacing the title given to initComponent.
        sharingGoalsView.mTitleTextView.setText(title);
        sharingGoalsView.setEditable(isEdited);
        sharingGoalsView.setSharingGoalsData(sharingGoals);
    }

    @Override
    public void showSharingGoalsSection(boolean visible) {
        sharingGoalsView.setVisibility(visibility(visible));
    }

    @Override
    public void showSharingGoalsContent() {
        sharingGoalsView.showContent();
    }

    //endregion

    //region Recent awards

    @Override
    public void loadRecentAwardsData(List<AwardData.Award> awards) {
        // setAwardsData takes an ArrayList, so any other List is copied. An ArrayList is passed as
        // it is and stays shared with the caller. A null list throws in the copy.
        recentAwardsView.setAwardsData(awards instanceof ArrayList
                ? (ArrayList<AwardData.Award>) awards : new ArrayList<>(awards));
    }

    @Override
    public void showRecentAwardsSection(boolean visible) {
        recentAwardsView.setVisibility(visibility(visible));
    }

    @Override
    public void showRecentAwardsNoData() {
        recentAwardsView.showNoDataMessage();
    }

    @Override
    public void showRecentAwardsContent() {
        recentAwardsView.showContent();
    }

    //endregion

    //region Leaderboard

    /**
     * Amounts counted in blocks come with an amount image; those rows show the block icon and the
     * user's own row opens the editor.
     */
    @Override
    public void loadLeaderboardData(LeaderBoard data) {
        // A null or empty amount image means a plain leaderboard, with no block icons and no
        // editable own row.
        boolean isBlockLeaderboard = !TextUtils.isEmpty(data.getLeaderboardAmountImage());
        leaderboardView.setLeaderboardListener(leaderboardListener, isBlockLeaderboard);
        leaderboardView.setPeriod(data.getPeriod());

        String median = data.getMedian();
        if (TextUtils.isEmpty(median)) {
            leaderboardView.setSubtitle(null);
        } else {
            String label = VgTextUtil.getString("description_earningsLeaderboardMedian");
            // Example: with median "42", a text containing [median] gets 42 in its place, while a
            // text without it gets " 42" appended.
            leaderboardView.setSubtitle(label.contains("[median]") ? label.replace("[median]", median)
                    : label + " " + median);
        }
        // When the flag is off, null is passed in place of the disclaimer text.
        String disclaimer = data.getShowDisclaimerText() ? data.getDisclaimerText() : null;
        leaderboardView.setDisclaimer(disclaimer);

        // Top users come first, then bottom users, in a new list, so the data's own lists are not
        // changed.
        List<LeaderBoardUser> users = new ArrayList<>(data.getTopList());
        users.addAll(data.getBottomList());
        leaderboardView.setUsersData(users, isBlockLeaderboard);
    }

    @Override
    public void showLeaderboardTitle(String date) {
        // A null or empty date falls back to the fixed leaderboard title also set in onCreateView.
        leaderboardView.setTitle(!TextUtils.isEmpty(date) ? date : VgTextUtil.getString("title_earningsLeaderboard"));
    }

    @Override
    public void showLeaderboardSection(boolean visible) {
        leaderboardView.setVisibility(visibility(visible));
    }

    @Override
    public void showLeaderboardLoadingIndicator() {
        leaderboardView.showLoading();
    }

    @Override
    public void showLeaderboardNoData() {
        leaderboardView.showNoDataMessage();
    }

    @Override
    public void showLeaderboardContent() {
        leaderboardView.showContent();
    }

    @Override
    public void showLeaderboardTrySection(boolean visible) {
        if (visible) {
            // The try disclaimer replaces the data disclaimer only when the section is shown.
            // Hiding it leaves whatever disclaimer was set last.
            leaderboardView.setDisclaimer(VgTextUtil.getString("description_earningsLeaderboardTryDisclaimer"));
        }
        leaderboardView.showTrySection(visible);
    }

    //endregion
}
