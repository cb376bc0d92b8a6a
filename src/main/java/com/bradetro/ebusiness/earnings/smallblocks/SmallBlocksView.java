/*
 * Shows a titled, horizontally snapping carousel of earnings blocks with loading, no-data and
 * content states, driven by a presenter through the SmallBlocksViewContract methods. initView must
 * run first: it picks either the building-block mode (carousel plus a switch-toggled vertical
 * detail list and a flex-blocks warning area) or the qualifying-block mode, and creates only that
 * mode's adapters. The label setters and data setters then fill those adapters and views. The data
 * setters scroll the carousel to the active block and snap it into place after layout. showLoading
 * and showNoDataMessage clear all created adapters and hide the content, and showContent reveals
 * it again.
 */
package com.bradetro.ebusiness.earnings.smallblocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.earnings.smallblocks.SmallBlocksViewContract;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.android.module.volumesgroup.utility.gravitysnaphelper.GravitySnapHelper;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.Animations;
import com.bradetro.ebusiness.util.AnimationsUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallBlocksView extends LinearLayoutCompat implements SmallBlocksViewContract {
    /**
     * The public view fields are found once in the constructor and are never null afterwards, as
     * long as the inflated layout contains each id.
     */
    public AppCompatTextView mTitleTextView;
    public SwitchCompat mSwitch;
    public View mContentView;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;
    /**
     * The four label fields start null and are filled only by initBuildingFlexLabels.
     * setBuildingFlexBlocksData shows whatever they hold at that moment.
     */
    public String mFlexBlockUsedLabel;
    public String mAttentionLabel;
    public String mWarningLabel;
    public String mAlertLabel;

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLinearLayoutManager;
    public SnapHelper mSnapHelper;
    /**
     * Only the adapters for the mode chosen in initView are created. The others stay null, which
     * is why showLoading and showNoDataMessage null-check each one.
     */
    public SmallBuildingBlocksAdapter mBuildingBlocksAdapter;
    public SmallBuildingBlocksDetailAdapter mBuildingDetailAdapter;
    public SmallQualifyingBlocksAdapter mQualifyingBlocksAdapter;
    /**
     * Set true after the first initView, so later initView calls only update mType and never
     * rebuild the adapters or re-register listeners.
     */
    public boolean mInitialized;
    /**
     * mType is read by showContent, which reshows the switch only when it is 0.
     */
    public int mType;

    public SmallBlocksView(Context context) {
        this(context, null);
    }

    public SmallBlocksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with this view as its attached parent, so every lookup below and
        // every mContentView lookup resolves inside this widget.
        LayoutInflater.from(getContext()).inflate(R.layout.small_blocks_view, this, true);
        mTitleTextView = findViewById(R.id.small_blocks_title);
        mSwitch = findViewById(R.id.small_blocks_switch);
        mContentView = findViewById(R.id.small_blocks_content);
        mLoadingProgressBar = findViewById(R.id.small_blocks_loading);
        mNoDataMessageTextView = findViewById(R.id.small_blocks_no_data);
    }

    /**
     * The four column headers live in the detail section, so they only show while the switch is
     * checked.
     */
    @Override
    public void initBuildingDetailHeadersLabels(String nrsLabel,
                                                String rateLabel,
                                                String commissionLabel,
                                                String totalLabel) {
        ((AppCompatTextView) mContentView.findViewById(R.id.header_block_detail)).setText(nrsLabel);
        ((AppCompatTextView) mContentView.findViewById(R.id.header_rate_detail)).setText(rateLabel);
        ((AppCompatTextView) mContentView.findViewById(R.id.header_commission_detail)).setText(commissionLabel);
        ((AppCompatTextView) mContentView.findViewById(R.id.header_total_detail)).setText(totalLabel);
    }

    /**
     * These labels are stored rather than applied, so call this before setBuildingFlexBlocksData
     * or the warning title and used-blocks text will be empty.
     */
    @Override
    public void initBuildingFlexLabels(String flexBlockUsedLabel,
                                       String attentionLabel,
                                       String warningLabel,
                                       String alertLabel) {
        mFlexBlockUsedLabel = flexBlockUsedLabel;
        mAttentionLabel = attentionLabel;
        mWarningLabel = warningLabel;
        mAlertLabel = alertLabel;
    }

    /**
     * Adapter labels are applied only to adapters that already exist. Calling this before initView
     * sets just the switch text, and the adapter labels are lost. The detail adapter takes no
     * active label.
     */
    @Override
    public void initBuildingLabels(String active,
                                   String switchShow,
                                   String rate,
                                   String commission,
                                   String qrsRank,
                                   String qrsRate,
                                   String rate50,
                                   String rate75) {
        if (mBuildingBlocksAdapter != null) {
            mBuildingBlocksAdapter.initLabels(active, rate,
                    commission, qrsRank, qrsRate, rate50, rate75);
        }

        if (mBuildingDetailAdapter != null) {
            mBuildingDetailAdapter.initLabels(rate,
                    commission, qrsRank, qrsRate, rate50, rate75);
        }
        mSwitch.setText(switchShow);
    }

    /**
     * mType is overwritten on every call, but the one-time setup below runs only on the first
     * call. Calling again with a different type therefore changes showContent's switch behaviour
     * without swapping adapters.
     */
    @Override
    public void initView(int type) {
        mType = type;
        if (!mInitialized) {
            mRecyclerView = mContentView.findViewById(R.id.small_blocks);
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // GravitySnapHelper aligns the snapped item to the start edge. It is also installed as
            // the fling listener, so flings end on an item boundary.
            mSnapHelper = new GravitySnapHelper(Gravity.START);
            mSnapHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.setOnFlingListener(mSnapHelper);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // Type 1 shows qualifying blocks; any other type shows building blocks
            if (type != 1) {
                mSwitch.setVisibility(VISIBLE);
                mBuildingBlocksAdapter = new SmallBuildingBlocksAdapter();
                mRecyclerView.setAdapter(mBuildingBlocksAdapter);
                RecyclerView detailRecyclerView = mContentView.findViewById(R.id.small_blocks_detail);
                LinearLayoutManager innerLayoutManager = new LinearLayoutManager(getContext());
                innerLayoutManager.setOrientation(RecyclerView.VERTICAL);
                mBuildingDetailAdapter = new SmallBuildingBlocksDetailAdapter();
                detailRecyclerView.setLayoutManager(innerLayoutManager);
                detailRecyclerView.setAdapter(mBuildingDetailAdapter);
                // Nested scrolling is turned off on the inner vertical list so its scrolling does
                // not interfere with the enclosing scroll container.
                detailRecyclerView.setNestedScrollingEnabled(false);
                // Checking the switch hides the carousel and shows the detail header and list.
                // Unchecking it restores default mode. Both cases log the same analytics event
                // with a view_shown value of detailed or default.
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mContentView.findViewById(R.id.small_blocks).setVisibility(GONE);
                            mContentView.findViewById(R.id.small_blocks_header_detail).setVisibility(VISIBLE);
                            mContentView.findViewById(R.id.small_blocks_detail).setVisibility(VISIBLE);
                            Bundle parameters = new Bundle();
                            parameters.putString("view_shown", "detailed");
                            // getContext() is cast to Activity, so this view must be built with an
                            // Activity context or toggling the switch throws ClassCastException.
                            VolumesAnalyticsUtils.trackEvent((Activity) getContext(), "tap_block_details_toggle", parameters);

                        } else {
                            showDefaultMode();
                            Bundle parameters = new Bundle();
                            parameters.putString("view_shown", "default");
                            VolumesAnalyticsUtils.trackEvent((Activity) getContext(), "tap_block_details_toggle", parameters);
                        }
                    }
                });
                AppCompatButton expandableButton = mContentView.findViewById(R.id.flex_remaining);
                // The flex button starts with the tag "collapse", the state the expand click
                // handler in setBuildingFlexBlocksData begins from.
                expandableButton.setTag("collapse");
            } else {
                mQualifyingBlocksAdapter = new SmallQualifyingBlocksAdapter();
                mRecyclerView.setAdapter(mQualifyingBlocksAdapter);
            }
            // Every mode starts in default mode: the carousel is visible and the detail header and
            // list are hidden.
            showDefaultMode();
            mInitialized = true;
        }
    }

    /**
     * Both adapters are used without null checks, so this requires an earlier initView with a type
     * other than 1. The carousel gets only blocks whose id lies in [minRank, maxRank] inclusive,
     * while the detail list gets the full unfiltered list.
     */
    @Override
    public void setBuildingData(List<EarningsData.Block> blocks,
                                int activeBlock,
                                int rate,
                                float companyFactor,
                                int minRank,
                                int maxRank) {
        // For example, ids 1 to 6 with minRank 2 and maxRank 4 keep the blocks with ids 2, 3 and
        // 4.
        List<EarningsData.Block> list = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i++) {
            EarningsData.Block block = blocks.get(i);
            if (block.id >= minRank && block.id <= maxRank) {
                list.add(block);
            }
        }
        mBuildingBlocksAdapter.setItems(list, activeBlock, companyFactor, rate);
        mBuildingDetailAdapter.setSmallBlocksDetailItems(blocks, activeBlock, rate);

        final RecyclerView blocksRecyclerView = mContentView.findViewById(R.id.small_blocks);
        // i becomes the active block's index in the filtered list. With the list above and
        // activeBlock 3, i is 1. If no id matches, i ends equal to the list size.
        int i = 0;
        for (EarningsData.Block smallBlock : list) {
            if (smallBlock.id == activeBlock) {
                break;
            }
            i++;
        }
        // Both the RecyclerView and its layout manager are told to jump there without animation,
        // so the active block's item view gets laid out.
        blocksRecyclerView.scrollToPosition(i);
        mLinearLayoutManager.scrollToPosition(i);
        final int position = i;
        // The snap correction is posted so it runs after the next layout pass. Before that,
        // findViewByPosition would not yet return the item view for the new position.
        SmallBlocksView.this.post(new Runnable() {
            @Override
            public void run() {
                View scrollView = mLinearLayoutManager.findViewByPosition(position);
                // The correction is skipped when the item view is missing. It is also skipped when
                // the snap helper returns no distance or a zero offset on both axes, meaning the
                // item is already aligned.
                if (scrollView == null) return;
                int[] distanceToFinalSnap = mSnapHelper.calculateDistanceToFinalSnap(mLinearLayoutManager, scrollView);
                if (distanceToFinalSnap == null || distanceToFinalSnap.length <= 0) return;
                if (distanceToFinalSnap[0] == 0 && distanceToFinalSnap[1] == 0) return;
                blocksRecyclerView.smoothScrollBy(distanceToFinalSnap[0], distanceToFinalSnap[1]);
            }
        });
    }

    @Override
    public void setBuildingDisclaimer(String disclaimerLabel) {
        // The disclaimer is visible only for a non-null, non-empty label. Passing "" hides it,
        // which is how showLoading and showNoDataMessage clear it.
        mContentView.findViewById(R.id.small_blocks_disclaimer).setVisibility(disclaimerLabel != null && !disclaimerLabel.isEmpty() ? VISIBLE : GONE);
        ((AppCompatTextView) mContentView.findViewById(R.id.small_blocks_disclaimer)).setText(disclaimerLabel);
    }

    /**
     * The method drives three parts: the warning card from severity and message, the
     * remaining-blocks button from remainingBlocks, and the expandable used-blocks summary from
     * blocksUsed, where -1 means there is no summary.
     */
    @Override
    public void setBuildingFlexBlocksData(String severity,
                                          String message,
                                          String remainingBlocks,
                                          int blocksUsed) {
        final CardView warningContainer = mContentView.findViewById(R.id.flex_warn_container);
        View warningIndicator = mContentView.findViewById(R.id.flex_warn_indicator);
        AppCompatTextView warningTitle = mContentView.findViewById(R.id.flex_warn_title);
        AppCompatTextView warningMessage = mContentView.findViewById(R.id.flex_warn_message);
        ImageView warningClose = mContentView.findViewById(R.id.flex_warn_close);

        // A null or empty message removes the card. It animates closed only if it was showing,
        // then it is forced to GONE and both texts are cleared so stale content cannot reappear on
        // the next expand.
        if (message == null || message.isEmpty()) {
            if (warningContainer.getVisibility() == VISIBLE) {
                Animations.collapse(warningContainer);
            }
            warningContainer.setVisibility(GONE);
            warningTitle.setText("");
            warningMessage.setText("");
        } else {
            // The card animates open only from GONE, so repeated calls with a message do not
            // replay the expand animation.
            if (warningContainer.getVisibility() == GONE) {
                Animations.expand(warningContainer);
            }
            // The message is parsed as HTML, so markup in it is rendered as formatting.
            warningMessage.setText(Html.fromHtml(message));
            // "Y" is a yellow warning, "R" a red alert, anything else informational
            switch (severity) {
                case "Y":
                    Drawable compoundDrawables = ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // mutate() gives this drawable its own state before tinting, so the colour
                        // does not spread to other uses of the same icon. The tint is applied only
                        // on Lollipop and later, and older devices keep the untinted icon.
                        Drawable wrappedDrawable = compoundDrawables.mutate();
                        wrappedDrawable.setTint(getResources().getColor(R.color.flex_warning_yellow));
                    }
                    warningTitle.setText(mWarningLabel);
                    warningIndicator.setBackgroundColor(getResources().getColor(R.color.flex_warning_yellow));
                    warningTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawables, null, null, null);
                    break;
                case "R":
                    compoundDrawables = ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable wrappedDrawable = compoundDrawables.mutate();
                        wrappedDrawable.setTint(getResources().getColor(R.color.flex_warning_red));
                    }
                    warningTitle.setText(mAlertLabel);
                    warningIndicator.setBackgroundColor(getResources().getColor(R.color.flex_warning_red));
                    warningTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawables, null, null, null);
                    break;
                default:
                    compoundDrawables = ContextCompat.getDrawable(getContext(), R.drawable.ic_info_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable wrappedDrawable = compoundDrawables.mutate();
                        wrappedDrawable.setTint(getResources().getColor(R.color.flex_warning_blue));
                    }
                    warningTitle.setText(mAttentionLabel);
                    warningIndicator.setBackgroundColor(getResources().getColor(R.color.flex_warning_blue));
                    warningTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(compoundDrawables, null, null, null);
                    break;
            }
            // The close button only animates the card closed and does not clear its text. A later
            // call with a message then sees it as hidden, assuming the collapse ends at GONE.
            warningClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animations.collapse(warningContainer);
                }
            });
        }

        // The remaining-blocks button is hidden and cleared when there is no text, independently
        // of the warning card.
        AppCompatButton expandableButton = mContentView.findViewById(R.id.flex_remaining);
        if (remainingBlocks == null || remainingBlocks.isEmpty()) {
            expandableButton.setVisibility(GONE);
            expandableButton.setText("");
        } else {
            expandableButton.setVisibility(VISIBLE);
            expandableButton.setText(remainingBlocks);
        }

        final View expandableView = mContentView.findViewById(R.id.flex_blocks_summary);
        final TextView builderBlocksTextView = mContentView.findViewById(R.id.flex_blocks_used);
        // actionButton is the same flex_remaining view as expandableButton, looked up again. The
        // arrow icon and click handler below are added to that button.
        AppCompatButton actionButton = mContentView.findViewById(R.id.flex_remaining);

        // With blocksUsed at -1, the summary is hidden and the button loses its arrow and click
        // handler, so it becomes a plain label.
        if (blocksUsed == -1) {
            expandableView.setVisibility(GONE);
            builderBlocksTextView.setText("");

            actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            actionButton.setOnClickListener(null);
        } else {
            // The expand arrow is tinted grey with MULTIPLY, keeping its shape while recolouring
            // it.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_white_24dp);
            drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.primaryGrey), PorterDuff.Mode.MULTIPLY));
            actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppCompatButton expandableButton = mContentView.findViewById(R.id.flex_remaining);
                    // Each click hands the button and the summary view to
                    // AnimationsUtils.onExpandViewClicked to toggle the summary.
                    AnimationsUtils.onExpandViewClicked(expandableButton, expandableView);
                }
            });

            // The summary always starts collapsed. Its text is the stored used-blocks label, and
            // the numeric blocksUsed value itself is not displayed.
            expandableView.setVisibility(GONE);
            builderBlocksTextView.setText(mFlexBlockUsedLabel);

        }
    }

    /**
     * Only the text is set here. The message becomes visible through showNoDataMessage.
     */
    @Override
    public void setNoDataMessage(CharSequence message) {
        mNoDataMessageTextView.setText(message);
    }

    /**
     * The qualifying adapter is used without a null check, so this requires initView(1) first.
     * Unlike setBuildingData, there is no rank filter, and the index is found in the full list.
     */
    @Override
    public void setQualifyingData(List<QualifyingBlockData.CompletedBlock> blocks, int activeBlock, float qrsRate) {
        mQualifyingBlocksAdapter.setItems(blocks, activeBlock, qrsRate);
        // As in setBuildingData, a missing activeBlock leaves i equal to blocks.size().
        int i = 0;
        for (QualifyingBlockData.CompletedBlock block : blocks) {
            if (block.id == activeBlock) {
                break;
            }
            i++;
        }
        final RecyclerView blocksRecyclerView = mContentView.findViewById(R.id.small_blocks);
        blocksRecyclerView.scrollToPosition(i);
        mLinearLayoutManager.scrollToPosition(i);
        final int position = i;
        // This is the same post-layout snap correction as in setBuildingData: it runs after layout
        // and is skipped when the view is missing or already aligned.
        SmallBlocksView.this.post(new Runnable() {
            @Override
            public void run() {
                View scrollView = mLinearLayoutManager.findViewByPosition(position);
                if (scrollView == null) return;
                int[] distanceToFinalSnap = mSnapHelper.calculateDistanceToFinalSnap(mLinearLayoutManager, scrollView);
                if (distanceToFinalSnap == null || distanceToFinalSnap.length <= 0) return;
                if (distanceToFinalSnap[0] == 0 && distanceToFinalSnap[1] == 0) return;
                blocksRecyclerView.smoothScrollBy(distanceToFinalSnap[0], distanceToFinalSnap[1]);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // A null title leaves the previous title in place instead of clearing it.
        if (title != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void showContent() {
        // The content view is shown and the loading and no-data views are hidden.
        mContentView.setVisibility(VISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
        // The switch reappears only for type 0, even though initView shows it for every type other
        // than 1. Once showLoading has hidden it, other non-qualifying types keep it invisible.
        if (mType == 0) {
            mSwitch.setVisibility(VISIBLE);
        }
    }

    /**
     * This is called from initView and from the switch's unchecked branch. It does not change the
     * switch, so calling it directly can leave the switch checked while the carousel shows.
     */
    public final void showDefaultMode() {
        mContentView.findViewById(R.id.small_blocks).setVisibility(VISIBLE);
        mContentView.findViewById(R.id.small_blocks_header_detail).setVisibility(GONE);
        mContentView.findViewById(R.id.small_blocks_detail).setVisibility(GONE);
    }

    @Override
    public void showLoading() {
        // Every adapter that exists is reset, so old items do not flash when content is shown
        // again.
        if (mBuildingDetailAdapter != null) {
            mBuildingDetailAdapter.reset();
        }
        if (mBuildingBlocksAdapter != null) {
            mBuildingBlocksAdapter.reset();
        }
        if (mQualifyingBlocksAdapter != null) {
            mQualifyingBlocksAdapter.reset();
        }
        setBuildingDisclaimer("");
        mLoadingProgressBar.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading, which
        // avoids a height jump when data arrives. The switch is hidden the same way.
        mContentView.setVisibility(INVISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
        mSwitch.setVisibility(INVISIBLE);
    }

    @Override
    public void showNoDataMessage() {
        // This clears the same state as showLoading, but shows the no-data text instead of the
        // progress bar.
        if (mBuildingDetailAdapter != null) {
            mBuildingDetailAdapter.reset();
        }
        if (mBuildingBlocksAdapter != null) {
            mBuildingBlocksAdapter.reset();
        }
        if (mQualifyingBlocksAdapter != null) {
            mQualifyingBlocksAdapter.reset();
        }
        mNoDataMessageTextView.setVisibility(VISIBLE);
        mContentView.setVisibility(INVISIBLE);
        mLoadingProgressBar.setVisibility(GONE);
        mSwitch.setVisibility(INVISIBLE);
        // Clearing the disclaimer with "" hides it through the empty check in
        // setBuildingDisclaimer.
        setBuildingDisclaimer("");
    }
}
