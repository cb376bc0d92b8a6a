/*
 * Renders the qualifying blocks screen as the view side of a presenter. It has a header with the
 * period and a details button, a large circular progress block, a horizontal row of completed
 * blocks, a sharing-block progress bar, two qualification tracks and active-customer counters.
 * onCreateView looks up the section containers, and onActivityCreated asks the presenter to sync.
 * The presenter must therefore be set through setPresenter before that point for an initial load.
 * The presenter then drives each section through the fill methods and through the show methods.
 * The show methods toggle sections, per-section no-data messages, the loading stub and the refresh
 * spinner. All visible labels are looked up by key through LocalizeStringUtils.
 */
package com.bradetro.ebusiness.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.qualifying.block.QualifyingBlockContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.earnings.activecustomers.ActiveCustomersView;
import com.bradetro.ebusiness.earnings.qualificationtrack.QualificationTrackView;
import com.bradetro.ebusiness.earnings.smallblocks.SmallQualifyingBlocksAdapter;

import java.util.List;

public class QualifyingBlockFragment extends Fragment implements QualifyingBlockContract.View {

    public QualifyingBlockContract.Presenter mPresenter;

    public View mainView;
    public View largeBlockSectionView;
    public View completedBlocksSectionView;
    public View sharingBlockSectionView;
    public QualificationTrackView qualificationView;
    public ActiveCustomersView activeCustomersView;

    public SwipeRefreshLayout refreshView;
    public TextView noDataView;
    public ViewStub stubCircle;

    /**
     * Text colors of the period label as inflated, captured on the first header fill so the red
     * deadline color can be undone later.
     */
    private ColorStateList periodDefaultColors;

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_qualifying_block, container, false);

        if (root != null) {
            stubCircle = root.findViewById(R.id.stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);

            refreshView = root.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh calls the presenter without a null check, so it must be set
                    // before the user pulls.
                    mPresenter.refreshBlocksData();
                }
            });

            mainView = root.findViewById(R.id.main_view);
            largeBlockSectionView = root.findViewById(R.id.large_block_section);
            completedBlocksSectionView = root.findViewById(R.id.completed_blocks_section);
            sharingBlockSectionView = root.findViewById(R.id.sharing_block_section);

            qualificationView = root.findViewById(R.id.qualification_view);
            activeCustomersView = root.findViewById(R.id.active_customers_view);
            // The active-customers title and labels are set once here, while the other sections
            // get their labels each time they are filled.
            activeCustomersView.setTitle(LocalizeStringUtils.getString("title_activeCustomers"));
            activeCustomersView.initLabels(LocalizeStringUtils.getString("title_customers"));
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        // Without a presenter, no initial data is requested.
        if(mPresenter != null) {
            mPresenter.syncBlocksData();
        }
    }

    /**
     * Looks the header views up on every call and sets the title, period and button text. The
     * click listener is replaced each time, so only the latest one stays attached.
     */
    @Override
    public void fillMainViewHeader(String period, boolean isPeriodDeadline, boolean isPeriodDeadlineMoreThan2Weeks) {
        TextView blocksTitle = mainView.findViewById(R.id.blocks_title);
        TextView periodView = mainView.findViewById(R.id.completed_period);
        Button checkDetails = mainView.findViewById(R.id.check_details);

        blocksTitle.setText(LocalizeStringUtils.getString("title_qualifyingBrand"));
        periodView.setText(period);

        // Red is applied only when both flags are true, otherwise the layout's original color is
        // restored.
        if (periodDefaultColors == null) {
            // Cached before any red is applied, so the restored color is always the layout's own,
            // even if the very first call turns the label red.
            periodDefaultColors = periodView.getTextColors();
        }
        if(isPeriodDeadline && isPeriodDeadlineMoreThan2Weeks) {
            periodView.setTextColor(Color.RED);
        } else {
            periodView.setTextColor(periodDefaultColors);
        }

        checkDetails.setText(LocalizeStringUtils.getString("action_qualifyingDetails"));
        checkDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onDetailsClicked();
            }
        });
    }

    /**
     * Fills the large block: the GSV amount, the current-of-total completed text, a conditional
     * footer, and the circular widget. The widget's face shows points earned and its seal shows
     * points left. Views and colors are looked up again on every call.
     */
    @Override
    public void fillLargeBlockData(QualifyingBlockData.LargeBlock largeBlock,
                                   int completedBlocksDataCount,
                                   int totalBlocksDataCount,
                                   float gsvPoints) {
        TextView title = largeBlockSectionView.findViewById(R.id.large_block_title);
        TextView bottomAmount = largeBlockSectionView.findViewById(R.id.large_block_bottom_amount);
        TextView bottomLabel = largeBlockSectionView.findViewById(R.id.large_block_bottom_label);

        TextView completedBlocks = largeBlockSectionView.findViewById(R.id.large_block_completed_blocks);
        TextView completedBlocksLabel = largeBlockSectionView.findViewById(R.id.large_block_completed_blocks_label);

        LargeBlockWidgetView largeBlockWidgetView = largeBlockSectionView.findViewById(R.id.large_block_widget);
        int outerColor = getContext().getResources().getColor(R.color.qualifying_block_start);
        int innerColor = getContext().getResources().getColor(R.color.qualifying_block_end);
        int gapColor = getContext().getResources().getColor(R.color.block_border_color);

        largeBlockWidgetView.setColors(outerColor, innerColor, gapColor);

        title.setText(LocalizeStringUtils.getString("title_qualifyingSalesVolume"));
        bottomAmount.setText(largeBlock.gsvLabel);
        bottomLabel.setText(LocalizeStringUtils.getString("title_qualifyingGsv"));

        // The localized template's [current] and [total] placeholders are replaced. With 5
        // completed of 12 total, the template is shown with 5 and 12 in place.
        completedBlocks.setText(LocalizeStringUtils.getString("title_qualifyingCurrent")
                .replace("[current]", String.valueOf(completedBlocksDataCount))
                .replace("[total]", String.valueOf(totalBlocksDataCount)));
        completedBlocksLabel.setText(LocalizeStringUtils.getString("title_qualifyingCompleted"));

        // The footer is shown only while GSV is below 6000 and fewer than 12 blocks are complete.
        // For example, gsv 4500 with 3 blocks shows it; gsv 7000, or 12 blocks, hides it.
        boolean is3k6kArea = (largeBlock.gsv < 6000f && largeBlock.completedBlocksCount < 12);
        largeBlockSectionView.findViewById(R.id.large_block_footer).setVisibility(is3k6kArea ? View.VISIBLE : View.GONE);

        // Both point values are floored to whole numbers before use. For example, 37.8 current and
        // 100.0 total become 37 and 100.
        int currentPoints = (int) Math.floor(largeBlock.currentBlockPoints);
        int totalPoints = (int) Math.floor(gsvPoints);
        String blockTitle = LocalizeStringUtils.getString("title_qualifyingBlock") + " " + largeBlock.completedBlocksCount + " / " + largeBlock.totalBlocksCount;
        String totalPointsText = "/ " + totalPoints + " " + LocalizeStringUtils.getString("title_qualifyingPoints");
        String pointsRemainText = LocalizeStringUtils.getString("title_qualifyingPointsRemain");
        // Percentage of points reached, computed in float: 37 * 100f / 100 = 37.0.
        float circleProgress = currentPoints * 100f / totalPoints;

        largeBlockWidgetView.setCircleProgress(circleProgress, true);

        largeBlockWidgetView.setFaceHeaderText(blockTitle);
        largeBlockWidgetView.setFaceAmountText(currentPoints, true);
        largeBlockWidgetView.setFaceFooterText(totalPointsText);

        largeBlockWidgetView.setSealHeaderText(blockTitle);
        // The seal shows the points still missing: 100 - 37 = 63.
        largeBlockWidgetView.setSealAmountText(totalPoints - currentPoints, false);
        largeBlockWidgetView.setSealFooterText(pointsRemainText);


    }

    /**
     * A fresh horizontal layout manager and adapter are created on every call, replacing whatever
     * the recycler showed before.
     */
    @Override
    public void fillCompletedBlocksData(List<QualifyingBlockData.CompletedBlock> completedBlocks, int totalCount, float gsv) {
        TextView smallBoxTitle = completedBlocksSectionView.findViewById(R.id.completed_blocks_title);
        RecyclerView smallBlocksRecycler = completedBlocksSectionView.findViewById(R.id.completed_blocks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        smallBoxTitle.setText(LocalizeStringUtils.getString("title_qualifyingBlocksCompleted"));
        smallBlocksRecycler.setLayoutManager(linearLayoutManager);
        SmallQualifyingBlocksAdapter adapter = new SmallQualifyingBlocksAdapter();
        smallBlocksRecycler.setAdapter(adapter);
        smallBlocksRecycler.setNestedScrollingEnabled(false);

        //just show first 12 results
        List<QualifyingBlockData.CompletedBlock> allBlocks = completedBlocks.size() > 12 ? completedBlocks.subList(0, 12) : completedBlocks;
        // subList is a view of the first 12 items, not a copy. With 15 blocks only 12 reach the
        // adapter, while totalCount and gsv are passed unchanged.
        adapter.setItems(allBlocks, totalCount, gsv);
    }

    @Override
    public void fillSharingBlockData(QualifyingBlockData.SharingBlocks sharingBlocks, int completedBlocksCount) {
        TextView sharingBlocksTitle = sharingBlockSectionView.findViewById(R.id.sharing_block_title);
        TextView sbsvLabel = sharingBlockSectionView.findViewById(R.id.sharing_block_sbsv_amount);
        TextView sbsvTitle = sharingBlockSectionView.findViewById(R.id.sharing_block_sbsv_label);
        LinearProgressView linearProgressView = sharingBlockSectionView.findViewById(R.id.sharing_block_widget);

        sharingBlocksTitle.setText(LocalizeStringUtils.getString("title_qualifyingSharing"));
        sbsvLabel.setText(sharingBlocks.sbsvLabel);
        sbsvTitle.setText(LocalizeStringUtils.getString("title_qualifyingSbsv"));

        // toUpperCase without a locale uses the device's default locale.
        String blockLabel = LocalizeStringUtils.getString("title_qualifyingBlock").toUpperCase();
        linearProgressView.setSections(sharingBlocks.periodLabels, blockLabel);
        linearProgressView.setLinearProgress(completedBlocksCount, true);
    }

    @Override
    public void fillQualificationTrack1Data(List<QualifyingBlockData.ParentRequirement> parentRequirements) {
        qualificationView.setQualification1(parentRequirements);
    }

    @Override
    public void fillQualificationTrack2Data(List<QualifyingBlockData.ParentRequirement> parentRequirements) {
        qualificationView.setQualification2(parentRequirements);
    }

    @Override
    public void fillActiveCustomersData(int myActiveCustomers, int newActiveCustomers) {
        activeCustomersView.setActiveCustomersCounters(myActiveCustomers, newActiveCustomers);
    }

    @Override
    public void showErrorSnackBar(String errorCode) {
        String message = LocalizeStringUtils.getString(errorCode);
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMainView(boolean show) {
        mainView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the section's space in the layout when it is hidden. The
     * per-section no-data messages use GONE instead.
     */
    @Override
    public void showLargeBlockSection(boolean show) {
        largeBlockSectionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLargeBlockNoData(boolean show) {
        TextView largeBlockNoData = largeBlockSectionView.findViewById(R.id.large_block_no_data);
        largeBlockNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCompletedBlocksSection(boolean show) {
        completedBlocksSectionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showCompletedBlocksNoData(boolean show) {
        TextView completedBlocksNoData = completedBlocksSectionView.findViewById(R.id.completed_blocks_no_data);
        completedBlocksNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSharingBlockSection(boolean show) {
        sharingBlockSectionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showSharingBlocksNoData(boolean show) {
        TextView sharingBlockNoData = sharingBlockSectionView.findViewById(R.id.sharing_block_no_data);
        sharingBlockNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQualificationTrackSection(boolean show) {
        // The "or" label is set on every call, including when the section is being hidden.
        qualificationView.initLabels(LocalizeStringUtils.getString("title_or"));
        qualificationView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showActiveCustomersSection(boolean show) {
        activeCustomersView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The divider sits in the main view, not in the customers view, so it is toggled here
        // alongside it.
        mainView.findViewById(R.id.active_customers_divider).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only takes effect while the main view is GONE, so showMainView(false) must come first for
     * the message to appear. Otherwise the call is ignored.
     */
    @Override
    public void showNoDataFound(boolean show) {
        if (mainView.getVisibility() == View.GONE) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toggleLoadingView(boolean show) {
        // The first VISIBLE inflates the stub's layout; hiding it before that inflates nothing.
        stubCircle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideRefreshView() {
        // refreshView is null until onCreateView has run, and the call then does nothing.
        if(refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(QualifyingBlockContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
