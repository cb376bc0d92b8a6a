/*
 * Drives an earnings screen: it fetches earnings, block, summary, goal, award and leaderboard data
 * from injected data sources and tells the view which sections to show, load or mark as empty. The
 * owner constructs it with the view, then calls setPermissions and setRepositories, and optionally
 * setListeners, before start, since loading reads those flags and repositories. start may first
 * show an award announcement; syncEarnings and refreshEarnings then fetch the earnings and hand
 * off to loadEarningsData, which starts one asynchronous refresh per visible section for the
 * selected period. Callback results are cached in fields so that period changes, filters, goal
 * edits and click handlers can reuse them, and most success callbacks drop their result once the
 * view is no longer active.
 */
package com.bradetro.android.module.volumesgroup.earnings;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.source.AwardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.EarningsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoDataSource;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.leaderboard.EditLeaderboardContract;
import com.bradetro.android.module.volumesgroup.sharing_goal.EditSharingGoalContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class EarningsPresenter implements EarningsContract.Presenter {
    /**
     * Fixed at construction; every callback sends its output through this view, and most success
     * paths check isActive before touching it or the cached fields.
     */
    public final EarningsContract.View mView;

    /**
     * Source for earnings, blocks, G1 summary, earning details, holds, statement URLs and block
     * goal updates; setRepositories rejects null for it.
     */
    public EarningsDataSource mEarningsRepository;

    public SharingGoalDataSource mSharingGoalRepository;

    public AwardDataSource mAwardRepository;

    public LeaderboardDataSource mLeaderboardRepository;

    public RootInfoDataSource mRootInfoRepository;

    /**
     * Section keys hidden from the screen, as passed to the constructor; shouldShowSection matches
     * keys such as "blocks", "awards", "leaderboard" and "earnings_summary" against this list.
     */
    public List<String> mRemovedSections;

    /**
     * Last earnings response. Its periods list is indexed by mSelectedPeriodPosition, and its
     * types list holds the calendar filter check states, which onFilterChanged changes in place.
     */
    public EarningsData mEarningsData;

    /**
     * Cached with mSharingBlock so that saveBlockGoal can patch the goal and re-render the tracker
     * without a new request.
     */
    public EarningsData.BuildingBlocks mBuildingBlocks;

    public QualifyingBlockData mQualifyingBlocks;

    public EarningsData.SharingBlock mSharingBlock;

    public EarningsData.G1Summary mG1Summary;

    /**
     * Holds the goals after reversal and the id-0 handling, so positions from onEditGoalClicked
     * match the list the view was given.
     */
    public SharingGoalData mSharingGoals;

    public AwardData.RecentAwards mRecentAwards;

    /**
     * Written both by the award announcement in start and by refreshRootInfoDetail;
     * refreshLeaderboard reads its opt-in flags, and the leaderboard handlers dereference its
     * avatar.
     */
    public RootInfoDetail mRootInfoDetail;

    public LeaderBoard mLeaderboard;

    public EarningsContract.AwardsListener mAwardsListener;

    public EarningsContract.VelocityAccountListener mVelocityAccountListener;

    public EditSharingGoalContract.SharingGoalListener mSharingGoalListener;

    public EditLeaderboardContract.LeaderboardListener mLeaderboardListener;

    public EarningsContract.QualifyingListener mQualifyingListener;

    /**
     * Substituted for the "$TICKET$" token in statement URLs by onMoreDetailClicked.
     */
    public String mTicket;

    /**
     * Index into mEarningsData.periods, starting at 0; the velocity account and leaderboard
     * sections appear only while it is 0.
     */
    public int mSelectedPeriodPosition = 0;

    /**
     * Set only through setPermissions; together with the flags below it decides which sections
     * start and loadEarningsData request.
     */
    public boolean mIsVelocityEnabled;

    public boolean mIsExecutive;

    public boolean mHasAwards;

    public boolean mSharingGoalsAreEditable;

    public boolean mDisplayLeaderboard;

    /**
     * Passed unchanged to the view's block loaders, together with mBlockPerPeriod for qualifying
     * blocks.
     */
    public float mBlockPoints;

    /**
     * Selects the block tracker: "B" building, "Q" qualifying, "S" sharing, and any other non-null
     * value falls back to building. saveBlockGoal treats every value except "B" as a sharing
     * tracker.
     */
    public String mBlockType;

    public int mBlockPerPeriod;

    public boolean mHasPayMe;

    /**
     * One holder reused for every earning expanded in the calendar; each successful detail fetch
     * overwrites its list and clears holdText before filling it.
     */
    public EarningsData.DetailsAndHold mEarningDetails = new EarningsData.DetailsAndHold();

    /**
     * Position of the last clicked calendar earning, -1 before any click; the details and hold
     * callbacks report their data under this position.
     */
    public int mSelectedEarningPosition = -1;

    /**
     * Throws NullPointerException on a null section list or view. removedSections is checked
     * before any field is written, while ticket, blockPoints and blockPerPeriod are stored as
     * given.
     */
    public EarningsPresenter(EarningsContract.View earningsView, List<String> removedSections, String ticket, float blockPoints, int blockPerPeriod) {
        if (removedSections == null) {
            throw new NullPointerException();
        }
        mRemovedSections = removedSections;

        mTicket = ticket;

        mBlockPoints = blockPoints;

        mBlockPerPeriod = blockPerPeriod;

        if (earningsView == null) {
            throw new NullPointerException();
        }
        mView = earningsView;

        // Registering with the view comes last, so the presenter handed over already has its view
        // and settings assigned.
        mView.setPresenter(this);
    }

    /**
     * Linear scan with equals, so a section is hidden if any entry matches it exactly, and an
     * empty list shows every section. A null entry in the list would throw NullPointerException on
     * equals.
     */
    public final boolean shouldShowSection(String section) {
        for (int i = 0; i < mRemovedSections.size(); i++) {
            if (mRemovedSections.get(i).equals(section)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void start() {
        // The announcement is fetched only when the awards section is visible and the awards
        // permission is set; every other case goes straight to syncEarnings.
        if (shouldShowSection("awards") && mHasAwards) {
            mView.toggleLoadingView(true);
            mAwardRepository.getAwardAnnouncement(new VolumesCallback<RootInfoDetail>() {
                @Override
                public void onItemLoaded(RootInfoDetail data) {
                    if (!mView.isActive()) return;
                    // Cached before the emptiness check, so the root details from this response
                    // stay available to the leaderboard handlers.
                    mRootInfoDetail = data;
                    ArrayList<AwardData.Award> awards = data.awards;
                    // When announcements exist, the sync is not run here. The listener shows them,
                    // and the view is told to run SYNC_EARNINGS as its next execution. With no
                    // announcements, syncing starts at once.
                    if (!SafeParcelWriter.isEmpty(awards)) {
                        mView.toggleLoadingView(false);
                        if (mAwardsListener != null)
                            mAwardsListener.onAwardAnnouncement(awards);
                        mView.setNextExecution(EarningsContract.PendingOperation.SYNC_EARNINGS);
                    } else {
                        syncEarnings();
                    }
                }

                @Override
                public void onEmptyData() {
                    syncEarnings();
                }

                @Override
                public void onError(ErrorType errorType) {
                    syncEarnings();
                }
            });
        } else {
            syncEarnings();
        }
    }

    @Override
    public void syncEarnings() {
        // Full-screen loading and a disabled refresh control mark a first load, whereas
        // refreshEarnings alone only switches each section to its loading indicator.
        mView.toggleLoadingView(true);
        mView.enableRefreshView(false);
        refreshEarnings();
    }

    @Override
    public void refreshEarnings() {
        // Each section shows its own indicator before the request; the section loaders later
        // replace it with content or an empty state.
        showLoadingMode();
        ResponseCallback<EarningsData> callback = new ResponseCallback<EarningsData>() {
            @Override
            public void onSuccess(EarningsData earningsData) {
                if (!mView.isActive()) return;
                mView.stopRefreshingView();
                mView.toggleLoadingView(false);
                if (earningsData != null) {
                    mEarningsData = earningsData;
                    // Labels go to the period selector in the same order as periods, so a selector
                    // position can be used directly as mSelectedPeriodPosition.
                    // loadEarningsData(true) also pushes the calendar filters for this fresh
                    // response.
                    if (!SafeParcelWriter.isEmpty(mEarningsData.periods)) {
                        List<String> items = new ArrayList<>();
                        for (EarningsData.Period period : mEarningsData.periods) {
                            items.add(period.label);
                        }
                        mView.loadPeriodsData(items, mSelectedPeriodPosition);
                        loadEarningsData(true);
                    } else {
                        mView.showNoDataFound(true);
                    }
                } else {
                    mView.showEarningsView(false);
                    mView.showNoDataFound(true);
                }
                mView.enableRefreshView(false);
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                // An error leaves the cached mEarningsData as it was, hides the earnings view and
                // re-enables the refresh control so the fetch can be started again.
                mView.stopRefreshingView();
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showEarningsView(false);
                mView.enableRefreshView(true);
            }
        };

        mEarningsRepository.getEarnings(callback);
    }

    /**
     * Puts all six period-dependent blocks into their loading state; runs before a fetch and on
     * every period change.
     */
    public final void showLoadingMode() {
        mView.showLargeBlockLoadingIndicator();
        mView.showSmallBlocksLoadingIndicator();
        mView.showEarningsCalendarLoadingIndicator();
        mView.showVelocityAccountLoadingIndicator();
        mView.showCurrentMonthLoadingIndicator();
        mView.showPaidLoadingIndicator();
    }

    /**
     * Renders the sections for mSelectedPeriodPosition from the cached mEarningsData.
     * Precondition: mEarningsData and its periods are loaded and the position is in range, since
     * several branches read periods.get at that index. initFilters is true only after a fresh
     * fetch, so period changes keep the user's filter checks.
     */
    public final void loadEarningsData(boolean initFilters) {
        String period;
        mView.showEarningsView(true);
        mView.showBlockTitles(mBlockType);
        mView.showNoDataFound(false);
        // Block and G1 sections need the velocity permission; without it, all three are hidden and
        // no block or G1 request is made.
        if (mIsVelocityEnabled) {
            period = mEarningsData.periods.get(mSelectedPeriodPosition).period;
            if (shouldShowSection("blocks")) {
                // A switch on a null String throws NullPointerException, so setPermissions must
                // have supplied a block type before this runs; unknown codes load building blocks.
                switch (mBlockType) {
                    case "B":
                        refreshBuildingBlocks(period);
                        break;
                    case "Q":
                        refreshQualifyingBlocks(period);
                        break;
                    case "S":
                        refreshSharingBlocks(period);
                        break;
                    default:
                        refreshBuildingBlocks(period);
                        break;
                }
            } else {
                mView.showLargeBlockSection(false);
                mView.showSmallBlocksSection(false);
            }
            // One G1 request serves two tabs, so it runs for executives when at least one of
            // "lt_tiers" and "g1_summary" is visible; refreshG1Summary then handles each tab
            // separately.
            if (mIsExecutive && (shouldShowSection("lt_tiers") || shouldShowSection("g1_summary"))) {
                refreshG1Summary(period);
            } else {
                mView.showLTG1Section(false);
            }
        } else {
            mView.showLargeBlockSection(false);
            mView.showSmallBlocksSection(false);
            mView.showLTG1Section(false);
        }

        if (initFilters){
            prepareCalendarFilters(mEarningsData.types);
        }

        if (shouldShowSection("earnings_calendar")) {
            // With a null types list no filtering happens and the raw period earnings are shown;
            // otherwise filterByTypes applies the current check states.
            ArrayList<EarningsData.Earning> filteredData = mEarningsData.types != null ? filterByTypes(mEarningsData.periods.get(mSelectedPeriodPosition).earnings, mEarningsData.types) : mEarningsData.periods.get(mSelectedPeriodPosition).earnings;
            if (!SafeParcelWriter.isEmpty(filteredData)) {
                mView.loadEarningsCalendarData(filteredData, mEarningsData.types);
                mView.showEarningsCalendarContent();
            } else {
                mView.showEarningsCalendarNoData();
            }
        } else {
            mView.showEarningsCalendarSection(false);
        }
        if (shouldShowSection("sharing_goals")) {
            refreshSharingGoals();
        } else {
            mView.showSharingGoalsSection(false);
        }
        if (shouldShowSection("earnings_summary")) {
            EarningsData earningsData = mEarningsData;
            int selectedPeriod = mSelectedPeriodPosition;
            if (earningsData != null && !SafeParcelWriter.isEmpty(earningsData.periods) && earningsData.periods.get(selectedPeriod) != null) {

                // Works on a copy of the period summary, so removing the balance and paid entries
                // leaves the cached response intact for later period switches.
                List<EarningsData.SummaryItem> dataSummary = new ArrayList<>(mEarningsData.periods.get(mSelectedPeriodPosition).summary);
                // Fallback used when no "availableBalance" entry exists; its default amount is
                // then passed to refreshVelocityAccount.
                EarningsData.SummaryItem velocityAccount = new EarningsData.SummaryItem();

                if (!SafeParcelWriter.isEmpty(dataSummary)) {
                    // Pulls out the "availableBalance" and "paid" entries, decrementing i after
                    // each removal so the element shifted into slot i is checked too. Example:
                    // [availableBalance, paid, bonus] removes index 0, re-checks index 0 (now
                    // paid) and removes it, leaving [bonus] for the current-month block. With
                    // several balance entries, the last one wins.
                    for (int i = 0; i < dataSummary.size(); i++) {
                        if ("availableBalance".equals(dataSummary.get(i).key)) {
                            velocityAccount = dataSummary.get(i);
                            dataSummary.remove(i);
                            i--;
                        } else if ("paid".equals(dataSummary.get(i).key)) {
                            EarningsData.SummaryItem paid = dataSummary.get(i);
                            mView.showPaidSection(true);
                            mView.loadPaidData(paid.name, paid.amount);
                            mView.showPaidContent();
                            dataSummary.remove(i);
                            i--;
                        }
                    }
                    // Runs even when no balance entry was found; refreshVelocityAccount hides the
                    // section unless pay-me is on and period 0 is selected.
                    refreshVelocityAccount(velocityAccount.amount);
                    // When every item was taken out as balance or paid, the current-month block
                    // shows its no-data state.
                    if (dataSummary.size() > 0) {
                        mView.loadCurrentMonthData(dataSummary);
                        mView.showCurrentMonthContent();
                    } else {
                        mView.showCurrentMonthNoData();
                    }
                } else {
                    mView.showVelocityAccountSection(false);
                    mView.showCurrentMonthNoData();
                    mView.showPaidSection(false);
                }
            }
        } else {
            mView.showVelocityAccountSection(false);
            mView.showCurrentMonthSection(false);
            mView.showPaidSection(false);
        }
        if (shouldShowSection("awards") && mHasAwards) {
            refreshRecentAwards();
        } else {
            mView.showRecentAwardsSection(false);
        }
        // The leaderboard belongs only to the first period; any other period hides it and skips
        // both the root-info and the leaderboard requests.
        if (shouldShowSection("leaderboard") && mDisplayLeaderboard && mSelectedPeriodPosition == 0) {
            refreshRootInfoDetail();
        } else {
            mView.showLeaderboardSection(false);
        }
    }

    /**
     * Shows the balance section only for pay-me users on period 0. An amount of exactly "-" shows
     * the empty state, and any other value shows content; the amount itself is not handed to the
     * view.
     */
    public void refreshVelocityAccount(String amount) {
        if (mHasPayMe && mSelectedPeriodPosition == 0) {
            mView.showVelocityAccountSection(true);
            if ("-".equals(amount)) {
                mView.showVelocityAccountNoData();
            } else {
                mView.loadVelocityAccountData();
                mView.showVelocityAccountContent();
            }
        } else {
            mView.showVelocityAccountSection(false);
        }
    }

    public void refreshBuildingBlocks(String period) {
        // Both block sections are shown first, so their loading indicators stay visible while the
        // request runs.
        mView.showLargeBlockSection(true);
        mView.showSmallBlocksSection(true);

        mEarningsRepository.getBuildingBlocks(period, new ResponseCallback<EarningsData.BuildingBlocks>() {
            @Override
            public void onSuccess(EarningsData.BuildingBlocks blocks) {
                if (!mView.isActive()) return;
                mBuildingBlocks = blocks;

                // The large block needs display set and a non-empty list, and shows the block
                // whose id equals currentBlockId. For example, currentBlockId 3 with block ids 1,
                // 2, 3 loads the third block, and no match shows no data. A goal of -1 becomes an
                // empty string, and any other goal becomes its decimal text.
                if (mBuildingBlocks != null && mBuildingBlocks.display && !SafeParcelWriter.isEmpty(mBuildingBlocks.blocks)) {
                    // find current block to display large block
                    boolean found = false;
                    for (int i = 0; i < mBuildingBlocks.blocks.size(); i++) {
                        if (mBuildingBlocks.currentBlockId == mBuildingBlocks.blocks.get(i).id) {
                            found = true;
                            int goal = mBuildingBlocks.goal;
                            String goalStr = goal != -1 ? String.valueOf(goal) : "";
                            mView.loadLargeBuildingBlockData(mBuildingBlocks.combined, mBuildingBlocks.gsvLabel, mBuildingBlocks.blocks.get(i), goalStr, mBlockPoints);
                            mView.showLargeBlockContent();
                            break;
                        }
                    }
                    if (!found) {
                        mView.showLargeBlockNoData();
                    }
                } else {
                    mView.showLargeBlockNoData();
                }

                // Small blocks depend only on a non-empty list, not on display, so progress bars
                // and flex data can appear while the large block shows no data.
                if (mBuildingBlocks != null && !SafeParcelWriter.isEmpty(mBuildingBlocks.blocks)) {
                    // load blocks progress bars
                    mView.loadSmallBuildingBlocksData(mBuildingBlocks, mBuildingBlocks.currentBlockId, mBuildingBlocks.goal, mBlockPoints);
                    mView.loadFlexBlocksView(mBuildingBlocks.warnLevel, mBuildingBlocks.flexWarning, mBuildingBlocks.flexRemaining, mBuildingBlocks.flexBlocksUsed);
                    mView.showSmallBlocksContent();
                } else {
                    mView.showSmallBlocksNoData();
                }
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                // On error, both block sections are blanked, the error is reported through
                // BaseViewUtils, and false is passed to showNoDataFound, so one failed section
                // does not switch the whole screen to no data.
                mView.showLargeBlockNoData();
                mView.showSmallBlocksNoData();
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        });
    }

    /**
     * The sharing tracker uses only the large block, so the small-block section is hidden up
     * front.
     */
    public void refreshSharingBlocks(String period) {
        mView.showLargeBlockSection(true);
        mView.showSmallBlocksSection(false);

        mEarningsRepository.getSharingBlocks(period, new ResponseCallback<EarningsData.SharingBlock>() {
            @Override
            public void onSuccess(EarningsData.SharingBlock response) {
                if (!mView.isActive()) return;
                mSharingBlock = response;
                if (mSharingBlock != null) {
                    mView.loadLargeSharingBlockData(mSharingBlock);
                    mView.showLargeBlockContent();
                } else {
                    mView.showLargeBlockNoData();
                }
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showLargeBlockNoData();
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        });
    }

    public void refreshQualifyingBlocks(String period) {
        // Unlike the other trackers, section visibility is set only inside the success callback; a
        // null response changes nothing in the view.
        mEarningsRepository.getQualifyingBlocks(period, new ResponseCallback<QualifyingBlockData>() {
            @Override
            public void onSuccess(QualifyingBlockData response) {
                if (!mView.isActive()) return;
                mQualifyingBlocks = response;

                //Large Block
                if (mQualifyingBlocks != null) {
                    if (mQualifyingBlocks.largeBlock != null) {
                        mView.showLargeBlockHeader(true);
                        mView.loadLargeBlockHeader(mQualifyingBlocks.largeBlock.completeByLabel, mQualifyingBlocks.largeBlock.completed, mQualifyingBlocks.largeBlock.failedToQualify);
                        mView.showLargeBlockContent();
                        // The large qualifying block also gets completedThisMonth and
                        // mBlockPerPeriod, besides the points value shared by all trackers.
                        mView.loadLargeQualifyingBlockData(
                                mQualifyingBlocks.largeBlock,
                                mQualifyingBlocks.completedThisMonth,
                                mBlockPerPeriod,
                                mBlockPoints
                        );
                    } else {
                        mView.showLargeBlockHeader(false);
                        mView.showLargeBlockNoData();
                    }

                    //Small Blocks
                    mView.showSmallBlocksSection(true);
                    if (mQualifyingBlocks.completedBlocks != null) {
                        int currentBlockId = mQualifyingBlocks.currentBlockId;
                        mView.loadSmallQualifyingBlocksData(
                                mQualifyingBlocks.completedBlocks,
                                currentBlockId,
                                mBlockPoints
                        );

                        mView.showSmallBlocksContent();
                    } else {
                        mView.showSmallBlocksNoData();
                    }

                    //Sharing Blocks
                    boolean showSharingBlockSection = mQualifyingBlocks.sharingBlocks != null;
                    mView.showSharingBlockSection(showSharingBlockSection);
                    if (showSharingBlockSection) {
                        // The percentage is value as a share of the number of period labels,
                        // rounded: a value of 2 over 3 labels gives 66.67, which rounds to 67.
                        // With no labels, float division yields infinity or NaN, which Math.round
                        // maps to Integer.MAX_VALUE or 0.
                        int qualifiedMonths = mQualifyingBlocks.sharingBlocks.periodLabels.size();
                        float value = mQualifyingBlocks.sharingBlocks.value;
                        float percentage = (value * 100) / qualifiedMonths;
                        int percentageInt = Math.round(percentage);
                        mView.fillSharingBlockData(mQualifyingBlocks.sharingBlocks, percentageInt);
                    }

                    //Active Customers
                    boolean showActiveCustomersSection = mQualifyingBlocks.activeCustomers != -1;
                    // An activeCustomers value of -1 marks the section as absent. The fill call
                    // still runs, with 0 in that case, and always passes the fixed second argument
                    // 10.
                    mView.showActiveCustomersSection(showActiveCustomersSection);
                    mView.fillActiveCustomersData(showActiveCustomersSection ? mQualifyingBlocks.activeCustomers : 0, 10);

                    //Qualification Tracker
                    boolean showQualificationTrackerSection = !SafeParcelWriter.isEmpty(mQualifyingBlocks.requirementsSections);
                    // The first requirements section feeds track 1, and track 2 is filled only
                    // when there are exactly two sections, so a third or later section is not
                    // shown.
                    mView.showQualificationTrackSection(showQualificationTrackerSection);
                    if (showQualificationTrackerSection) {
                        mView.fillQualificationTrack1Data(mQualifyingBlocks.requirementsSections.get(0).parentRequirements);
                        if (mQualifyingBlocks.requirementsSections.size() == 2) {
                            mView.fillQualificationTrack2Data(mQualifyingBlocks.requirementsSections.get(1).parentRequirements);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showLargeBlockNoData();
                mView.showSmallBlocksNoData();
                mView.showLargeBlockHeader(false);
                mView.showSharingBlockSection(false);
                mView.showActiveCustomersSection(false);
                mView.showQualificationTrackSection(false);
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        });
    }

    /**
     * The combined LT/G1 section is shown before the request; the callback then fills the G1
     * summary tab and the LT tier badges independently.
     */
    public void refreshG1Summary(String period) {
        mView.showLTG1Section(true);
        mEarningsRepository.getG1Summary(period, new ResponseCallback<EarningsData.G1Summary>() {
            @Override
            public void onSuccess(EarningsData.G1Summary summary) {
                if (!mView.isActive()) return;
                mG1Summary = summary;
                // if tab g1_summary
                if (shouldShowSection("g1_summary")) {
                    // if have g1 summary data
                    if (mG1Summary != null) {
                        // Non-empty data shows the subsection and loads it, but exactly one entry
                        // still ends in the no-data state. An empty list leaves visibility
                        // unchanged and shows no data, while a null summary hides the subsection.
                        if (!SafeParcelWriter.isEmpty(mG1Summary.data)) {
                            mView.showG1SummarySubSection(true);
                            mView.loadG1SummaryData(mG1Summary.title, mG1Summary.data, mG1Summary.leadershipTeamsCount, mG1Summary.certifiedLinesCount);
                            if (mG1Summary.data.size() == 1) {
                                mView.showG1SummaryNoData();
                            } else {
                                mView.showG1SummaryContent();
                            }
                        } else {
                            mView.showG1SummaryNoData();
                        }
                    } else {
                        mView.showG1SummarySubSection(false);
                    }
                } else {
                    mView.showG1SummarySubSection(false);
                }

                // if tab LT_tiers
                if (shouldShowSection("lt_tiers") && mG1Summary != null) {
                    // load badges
                    mView.loadG1BadgeTitleRanks(mG1Summary.ranks);
                } else {
                    // Null ranks clear the badges whenever the lt_tiers tab is hidden or no
                    // summary arrived.
                    mView.loadG1BadgeTitleRanks(null);
                }

                if (!shouldShowSection("g1_summary") && !shouldShowSection("lt_tiers")) {
                    mView.showLTG1Section(false);
                }

            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showG1SummaryNoData();
                mView.loadG1BadgeTitleRanks(null);
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        });
    }

    @Override
    public void refreshSharingGoals() {
        ResponseCallback<SharingGoalData> callback = new ResponseCallback<SharingGoalData>() {
            @Override
            public void onSuccess(SharingGoalData data) {
                if (!mView.isActive()) return;
                mSharingGoals = data;
                // A null response or a null goals list leaves the view untouched.
                if (mSharingGoals != null && mSharingGoals.goals != null) {
                    // Reverses the cached list in place. The loop then leaves hasCompleted equal
                    // to the completed flag of the last goal in reversed order, which was the
                    // first goal as received. Example: received [g1 completed, g2 open] becomes
                    // [g2, g1], so hasCompleted is true.
                    Collections.reverse(mSharingGoals.goals);
                    boolean hasCompleted = false;
                    for (SharingGoalData.SharingGoal goal : mSharingGoals.goals) {
                        hasCompleted = goal.completed;
                    }
                    // For editable goals, an extra goal with only its id set to 0 is appended when
                    // that flag is set. For read-only users, a list holding nothing but an id-0
                    // goal is emptied, which then hides the section.
                    if (mSharingGoalsAreEditable) {
                        if (hasCompleted) {
                            SharingGoalData.SharingGoal addGoal = new SharingGoalData.SharingGoal();
                            addGoal.id = 0;
                            mSharingGoals.goals.add(addGoal);
                        }
                    } else {
                        if (mSharingGoals.goals.size() == 1 && mSharingGoals.goals.get(0).id == 0) {
                            mSharingGoals.goals.remove(0);
                        }
                    }

                    if (!SafeParcelWriter.isEmpty(mSharingGoals.goals)) {
                        mView.loadSharingGoalsData(mIsVelocityEnabled, mSharingGoals.title, mSharingGoals.goals, mSharingGoalsAreEditable);
                        mView.showSharingGoalsSection(true);
                        mView.showSharingGoalsContent();
                    } else {
                        mView.showSharingGoalsSection(false);
                    }
                }
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showSharingGoalsSection(false);
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        };
        mSharingGoalRepository.getSharingGoals(callback);
    }

    @Override
    public void refreshRecentAwards() {
        // The section is shown before the request; onEmptyData does nothing, so the section keeps
        // whatever state it already had.
        mView.showRecentAwardsSection(true);
        mAwardRepository.getRecentAwards(new VolumesCallback<AwardData.RecentAwards>() {
            @Override
            public void onItemLoaded(AwardData.RecentAwards data) {
                if (!mView.isActive()) return;
                mRecentAwards = data;
                if (!SafeParcelWriter.isEmpty(mRecentAwards.awards)) {
                    mView.loadRecentAwardsData(mRecentAwards.awards);
                    mView.showRecentAwardsContent();
                } else {
                    mView.showRecentAwardsNoData();
                }
            }

            @Override
            public void onEmptyData() {
            }

            @Override
            public void onError(ErrorType errorType) {
                mView.showRecentAwardsNoData();
                BaseViewUtils.handleRequestError(mView, errorType, true);
                mView.showNoDataFound(false);
            }
        });
    }

    @Override
    public void refreshRootInfoDetail() {
        mView.showLeaderboardSection(true);
        mView.showLeaderboardLoadingIndicator();
        ResponseCallback<RootInfoDetail> callback = new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onSuccess(RootInfoDetail rootInfoDetail) {
                mRootInfoDetail = rootInfoDetail;
                refreshLeaderboard();
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showLeaderboardNoData();
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        };

        mRootInfoRepository.updateUserDetails(callback);
    }

    public void refreshLeaderboard() {
        ResponseCallback<LeaderBoard> callback = new ResponseCallback<LeaderBoard>() {
            @Override
            public void onSuccess(LeaderBoard leaderBoard) {
                if (!mView.isActive()) return;
                mLeaderboard = leaderBoard;
                if (mLeaderboard != null) {
                    // Top-list users are marked with setTop(true) and merged with the bottom list
                    // only to test whether anything is listed; the view still receives the whole
                    // LeaderBoard object.
                    List<LeaderBoardUser> users = new ArrayList<>();
                    for (LeaderBoardUser topUser : mLeaderboard.getTopList()) {
                        topUser.setTop(true);
                        users.add(topUser);
                    }
                    List<LeaderBoardUser> items = new ArrayList<>(users);
                    items.addAll(mLeaderboard.getBottomList());
                    mView.showLeaderboardTitle(mLeaderboard.getLeaderboardTitle());
                    mView.showLeaderboardContent();
                    if (!SafeParcelWriter.isEmpty(items)) {
                        // The try section replaces the data when root info says the user opted out
                        // and has not opted in; with a null mRootInfoDetail, the data is always
                        // loaded.
                        boolean showTrySection = mRootInfoDetail != null && !mRootInfoDetail.leaderboardOptedIn && mRootInfoDetail.leaderboardOptedOut;
                        mView.showLeaderboardTrySection(showTrySection);
                        if (!showTrySection) {
                            mView.loadLeaderboardData(mLeaderboard);
                        }
                    } else {
                        mView.showLeaderboardNoData();
                    }
                } else {
                    mView.showLeaderboardNoData();
                }
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                mView.showLeaderboardNoData();
                BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                mView.showNoDataFound(false);
            }
        };

        mLeaderboardRepository.fetchLeaderboard(callback);
    }

    @Override
    public void onPeriodSelected(int position) {
        // Moving to a higher position is tracked as a past-month selection with true; lower or
        // equal positions are not tracked here.
        if (position > mSelectedPeriodPosition) {
            mView.trackPastMonthSelector(true);
        }
        changeSelectedPeriod(position);
    }

    @Override
    public void onPreviousPeriodClicked(int position) {
        // Always tracked with false, then the same reload as the other period controls.
        mView.trackPastMonthSelector(false);
        changeSelectedPeriod(position);
    }

    @Override
    public void onNextPeriodClicked(int position) {
        // Next-period clicks are not tracked; the reload is the same as for the other controls.
        changeSelectedPeriod(position);
    }

    @Override
    public void onFilterChanged(int position, boolean checked) {
        // Precondition: mEarningsData and its types list are loaded and position is in range. The
        // check state is stored on the cached type, so it survives period changes, which pass
        // initFilters as false.
        EarningsData.EarningType type = mEarningsData.types.get(position);
        type.checked = checked;
        ArrayList<EarningsData.Earning> filteredData = filterByTypes(mEarningsData.periods.get(mSelectedPeriodPosition).earnings, mEarningsData.types);
        if (!SafeParcelWriter.isEmpty(filteredData)) {
            mView.loadEarningsCalendarData(filteredData, mEarningsData.types);
            mView.showEarningsCalendarContent();
        } else {
            mView.showEarningsCalendarNoData();
        }
    }

    @Override
    public void onMoreDetailClicked(EarningsData.Earning earning) {
        // Builds a statement URL for the selected period and currency from the repository and
        // swaps its "$TICKET$" token for mTicket; String.replace throws NullPointerException if
        // mTicket is null. A null earning does nothing.
        if (earning != null) {
            String title = mEarningsData.periods.get(mSelectedPeriodPosition).label;
            String period = mEarningsData.periods.get(mSelectedPeriodPosition).period;
            String currency = mEarningsData.periods.get(mSelectedPeriodPosition).currency;
            String url = mEarningsRepository.getStatementWebPageUrl(period, currency);
            url = url.replace("$TICKET$", mTicket);

            mView.goToEarningDetail(title, url);
        }
    }

    @Override
    public void onEarningClicked(int position, EarningsData.Earning earning) {
        // Records the position, puts the calendar item and navigation into loading mode, then
        // fetches details. Success writes into the shared mEarningDetails and resets holdText
        // before showEarningsDetails may look up a hold reason. Loading mode ends as soon as that
        // call returns, which can be before a hold lookup completes.
        if (earning != null) {
            mSelectedEarningPosition = position;
            mView.setLoadingCalendarChildItem(true);
            mView.setNavigationControlLoadingMode(true);
            mEarningsRepository.getEarningDetails(earning.key, new ResponseCallback<EarningsData.Earning>() {
                @Override
                public void onSuccess(EarningsData.Earning response) {
                    if (!mView.isActive()) return;
                    mEarningDetails.list = response.details;
                    mEarningDetails.holdText = "";
                    showEarningsDetails(earning);
                    mView.setLoadingCalendarChildItem(false);
                    mView.setNavigationControlLoadingMode(false);
                }

                @Override
                public void onError(ErrorType responseErrorType) {
                    mView.setLoadingCalendarChildItem(false);
                    mView.setNavigationControlLoadingMode(false);
                    BaseViewUtils.handleRequestError(mView, responseErrorType, true);
                    mView.showNoDataFound(false);
                }
            });
        }
    }

    @Override
    public void onEditGoalClicked(int position) {
        // position indexes the cached goals exactly as given to the view: reversed and possibly
        // extended with the id-0 entry. Nothing happens without a listener.
        if (mSharingGoalListener != null) {
            SharingGoalData.SharingGoal goal = mSharingGoals.goals.get(position);
            mSharingGoalListener.onEditGoal(goal);
        }
    }

    @Override
    public void onSeeAllAwardsClicked() {
        // The pending REFRESH_RECENT_AWARDS operation is recorded on the view before control
        // passes to the listener.
        if (mAwardsListener != null) {
            mView.setNextExecution(EarningsContract.PendingOperation.REFRESH_RECENT_AWARDS);
            mAwardsListener.onSeeAllClick();
        }
    }

    @Override
    public void onAwardClicked(AwardData.Award award) {
        if (mAwardsListener != null) {
            mAwardsListener.onAwardClick(award);
        }
    }

    @Override
    public void onPayMeNowClicked() {
        if (mVelocityAccountListener != null) {
            mVelocityAccountListener.onPayMeNowClick();
        }
    }

    @Override
    public void onCreateGoalClicked() {
        if (mSharingGoalListener != null) {
            mSharingGoalListener.onNewGoal();
        }
    }

    @Override
    public void onQualifyingDetailsClicked() {
        // Passes the period code of the selected period, so loaded earnings data is required.
        if (mQualifyingListener != null) {
            mQualifyingListener.onDetailsClicked(mEarningsData.periods.get(mSelectedPeriodPosition).period);
        }
    }

    @Override
    public void onEditLeaderboardClicked() {
        // Needs a cached leaderboard and root-info details with an avatar. It builds an editable
        // user from the avatar's identity plus the leaderboard's opt-in, terms, info, title and
        // period fields.
        if (mLeaderboardListener != null) {
            LeaderBoard leaderBoard = mLeaderboard;
            if (leaderBoard != null) {
                mLeaderboardListener.onEditUser(new LeaderBoardEditableUser(
                                mRootInfoDetail.avatar.displayName,
                                mRootInfoDetail.avatar.id,
                                mRootInfoDetail.avatar.anonymous,
                                mRootInfoDetail.avatar.hideMarket,
                                leaderBoard.getOptedIn(),
                                leaderBoard.getTerms(),
                                leaderBoard.getLeaderboardTC(),
                                leaderBoard.getLeaderboardMoreInfo(),
                                leaderBoard.getMoreinfo(),
                                leaderBoard.getLeaderboardTitle(),
                                leaderBoard.getPeriod()
                        )
                );
            }
        }
    }

    @Override
    public void onLeaderboardTermsAccepted() {
        // Sends the avatar's display name, id and anonymous flag and requires mRootInfoDetail with
        // an avatar. Success reloads only the leaderboard, not the root info, and failure only
        // hides the loading view.
        mLeaderboardRepository.updateUser(
                mRootInfoDetail.avatar.displayName,
                mRootInfoDetail.avatar.id,
                mRootInfoDetail.avatar.anonymous,
                new ResponseCallback<LeaderBoardUserResponse>() {
                    @Override
                    public void onSuccess(LeaderBoardUserResponse response) {
                        refreshLeaderboard();
                    }

                    @Override
                    public void onError(ErrorType responseErrorType) {
                        mView.toggleLoadingView(false);
                    }
                }
        );
    }

    /**
     * Stores the permission flags and block type read by start and loadEarningsData; call it
     * before start. blockType drives the tracker switch and the endpoint choice in saveBlockGoal.
     */
    public void setPermissions(boolean velocity, boolean executive, boolean awards, boolean goalsEditable, String blockType, boolean displayLeaderboard, boolean payMe) {
        mIsVelocityEnabled = velocity;
        mIsExecutive = executive;
        mHasAwards = awards;
        mSharingGoalsAreEditable = goalsEditable;
        mBlockType = blockType;
        mDisplayLeaderboard = displayLeaderboard;
        mHasPayMe = payMe;
    }

    /**
     * The first four sources are null-checked in order and each is stored as it passes, so a later
     * null leaves the earlier ones assigned. rootInfoRepository is stored as given and is used by
     * refreshRootInfoDetail.
     */
    public void setRepositories(EarningsDataSource earningsRepository, SharingGoalDataSource sharingGoalRepository, AwardDataSource awardRepository, LeaderboardDataSource leaderboardRepository, RootInfoDataSource rootInfoRepository) {
        if (earningsRepository == null) {
            throw new NullPointerException();
        }
        mEarningsRepository = earningsRepository;

        if (sharingGoalRepository == null) {
            throw new NullPointerException();
        }
        mSharingGoalRepository = sharingGoalRepository;

        if (awardRepository == null) {
            throw new NullPointerException();
        }
        mAwardRepository = awardRepository;

        if (leaderboardRepository == null) {
            throw new NullPointerException();
        }
        mLeaderboardRepository = leaderboardRepository;

        mRootInfoRepository = rootInfoRepository;
    }

    /**
     * Any listener may be null; every click handler that uses one checks it and otherwise does
     * nothing.
     */
    public void setListeners(EarningsContract.AwardsListener awardsListener, EarningsContract.VelocityAccountListener velocityAccountListener, EditSharingGoalContract.SharingGoalListener sharingGoalListener, EditLeaderboardContract.LeaderboardListener leaderboardListener, EarningsContract.QualifyingListener qualifyingListener) {
        mAwardsListener = awardsListener;
        mVelocityAccountListener = velocityAccountListener;
        mSharingGoalListener = sharingGoalListener;
        mLeaderboardListener = leaderboardListener;
        mQualifyingListener = qualifyingListener;
    }

    @Override
    public void saveBlockGoal(final int goal) {
        mView.showLargeBlockLoadingIndicator();
        final boolean isBuildingTracker = "B".equals(mBlockType);//if the block type is building tracker, else is sharing tracker
        ResponseCallback<ResponseBody> callback = new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (!mView.isActive()) return;
                if (isBuildingTracker) {
                    if (mBuildingBlocks != null) {
                        mBuildingBlocks.goal = goal;
                        if (mBuildingBlocks != null && mBuildingBlocks.display && !SafeParcelWriter.isEmpty(mBuildingBlocks.blocks)) {
                            // find current block to display large block
                            boolean found = false;
                            for (int i = 0; i < mBuildingBlocks.blocks.size(); i++) {
                                if (mBuildingBlocks.currentBlockId == mBuildingBlocks.blocks.get(i).id) {
                                    found = true;
                                    int goal = mBuildingBlocks.goal;
                                    String goalStr = goal != -1 ? String.valueOf(goal) : "";
                                    mView.loadLargeBuildingBlockData(mBuildingBlocks.combined, mBuildingBlocks.gsvLabel, mBuildingBlocks.blocks.get(i), goalStr, mBlockPoints);
                                    mView.showLargeBlockContent();
                                    break;
                                }
                            }
                            if (!found) {
                                mView.showLargeBlockNoData();
                            }
                        } else {
                            mView.showLargeBlockNoData();
                        }

                        if (!SafeParcelWriter.isEmpty(mBuildingBlocks.blocks)) {
                            // load blocks progress bars
                            mView.loadSmallBuildingBlocksData(mBuildingBlocks, mBuildingBlocks.currentBlockId, mBuildingBlocks.goal, mBlockPoints);
                            mView.loadFlexBlocksView(mBuildingBlocks.warnLevel, mBuildingBlocks.flexWarning, mBuildingBlocks.flexRemaining, mBuildingBlocks.flexBlocksUsed);
                            mView.showSmallBlocksContent();
                        } else {
                            mView.showSmallBlocksNoData();
                        }
                    }
                } else {
                    if (mSharingBlock != null) {
                        mSharingBlock.goal = goal;
                        if (mSharingBlock != null) {
                            mView.loadLargeSharingBlockData(mSharingBlock);
                            mView.showLargeBlockContent();
                        } else {
                            mView.showLargeBlockNoData();
                        }
                    }
                }
                mView.showEditedBlockGoal(goal);
            }

            @Override
            public void onError(ErrorType responseErrorType) {
                // Unlike the other handlers, this one passes false and reports the error before
                // the activity check; an active view then has its block sections blanked and the
                // edited goal reset.
                BaseViewUtils.handleRequestError(mView, responseErrorType, false);
                if (mView.isActive()) {
                    mView.showLargeBlockNoData();
                    mView.showSmallBlocksNoData();
                    mView.resetEditedBlockGoal();
                }
            }
        };
        if (isBuildingTracker) {
            mEarningsRepository.updateBuildingBlockGoal(goal, callback);
        } else {
            mEarningsRepository.updateSharingBlockGoal(goal, callback);
        }
    }

    /**
     * Shared by all period controls: stores the position, shows per-section loading and re-renders
     * from the cached earnings response, while the section loaders issue new requests for that
     * period. Filters are not pushed again.
     */
    public void changeSelectedPeriod(int position) {
        mSelectedPeriodPosition = position;
        showLoadingMode();
        loadEarningsData(false);
    }

    /**
     * A null types list leaves the filter controls as they were.
     */
    public void prepareCalendarFilters(List<EarningsData.EarningType> types) {
        if (types != null){
            mView.loadCalendarFiltersData(types);
        }
    }

    /**
     * With no type checked, or an empty types list, the input list itself is returned. Otherwise a
     * new list keeps, in original order and once each, every earning whose type equals a checked
     * type. Example: A checked and B unchecked turns [A1, B1, A2] into [A1, A2].
     */
    public final ArrayList<EarningsData.Earning> filterByTypes(ArrayList<EarningsData.Earning> earnings, ArrayList<EarningsData.EarningType> types) {
        boolean areAllUnchecked = true;

        for (EarningsData.EarningType item : types) {
            if (item.checked) {
                areAllUnchecked = false;
                break;
            }
        }

        if (areAllUnchecked) {
            return earnings;
        } else {
            ArrayList<EarningsData.Earning> filteredEarnings = new ArrayList<>();
            for (EarningsData.Earning earning : earnings) {
                for (EarningsData.EarningType type : types) {
                    if (type.checked) {
                        if (earning.type.equals(type.type)) {
                            filteredEarnings.add(earning);
                            break;
                        }
                    }
                }
            }
            return filteredEarnings;
        }
    }

    /**
     * Earnings not on hold render at once. Held ones first fetch the hold and use its first reason
     * as holdText; on error or with no reasons, the empty holdText set before this call remains.
     * Every path reports under mSelectedEarningPosition, so a later click changes where a pending
     * hold result lands.
     */
    public final void showEarningsDetails(EarningsData.Earning earning) {
        if (earning.hold) {
            ResponseCallback<EarningsData.EarningsHold> callback = new ResponseCallback<EarningsData.EarningsHold>() {
                @Override
                public void onSuccess(EarningsData.EarningsHold hold) {
                    if (!mView.isActive()) return;
                    if (!SafeParcelWriter.isEmpty(hold.reasons)) {
                        mEarningDetails.holdText = hold.reasons.get(0);
                    }
                    mView.loadEarningDetailsData(mSelectedEarningPosition, mEarningDetails);
                }

                @Override
                public void onError(ErrorType errorType) {
                    mView.loadEarningDetailsData(mSelectedEarningPosition, mEarningDetails);
                }
            };
            mEarningsRepository.getEarningsHold(earning.key, callback);
        } else {
            mView.loadEarningDetailsData(mSelectedEarningPosition, mEarningDetails);
        }
    }
}
