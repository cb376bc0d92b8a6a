/*
 * A vertical compound view shows a horizontal list of badge title ranks and, below it, a
 * qualifying message and the requirement rows of the selected rank. The three-argument constructor
 * inflates the layout, wires the list to a BadgeTitlesAdapter that gets this view as its listener,
 * and reads colours and drawables from the theme style once. setBadgeTitlesData finds the first
 * active rank, hands the list and that position to the adapter, and renders it through
 * onBadgeTitleSelected. onBadgeTitleSelected scrolls the list toward the rank, clears the old rows
 * and builds one BadgeRequirementView per requirement, using the stored state drawables.
 */
package com.bradetro.ebusiness.earnings.badgetitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleViewContract;
import com.bradetro.ebusiness.R;

import java.util.List;

public class BadgeTitlesView extends LinearLayoutCompat implements BadgeTitleViewContract, BadgeTitlesAdapter.BadgeTitleListener {

    @NonNull
    public RecyclerView mBadgeList;
    @NonNull
    public AppCompatTextView mToQualifyingTextView;
    @NonNull
    public LinearLayoutCompat mBadgeRequirementsLinear;
    @NonNull
    public BadgeTitlesAdapter mAdapter;

    // drawables
    @Nullable
    public Drawable mReqCompletedDrawable;
    /**
     * Both state drawables are read from the style in the constructor and are null when the
     * attribute is absent, in which case a row's state view gets no background.
     */
    @Nullable
    public Drawable mReqIncompleteDrawable;

    /**
     * The one-argument constructor runs through the chain, so inflation and styling happen in the
     * three-argument constructor.
     */
    public BadgeTitlesView(@NonNull final Context context) {
        this(context, null);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Called before each render, so rows from the previously selected rank don't pile up under the
     * new ones.
     */
    public void cleanRequirements() {
        mBadgeRequirementsLinear.removeAllViews();
    }

    @Override
    public void onBadgeTitleSelected(@Nullable BadgeTitleRank badgeTitleRank, final int adapterPosition) {
        // A null rank, as when setBadgeTitlesData finds no active item, leaves the message, rows
        // and scroll position unchanged.
        if (badgeTitleRank == null)
            return;

        // Posting defers the scroll until after pending layout, such as the adapter update made
        // just before in setBadgeTitlesData; CenterLayoutManager then centres the item.
        mBadgeList.post(new Runnable() {
            public void run() {
                mBadgeList.smoothScrollToPosition(adapterPosition);
            }
        });

        cleanRequirements();

        mToQualifyingTextView.setText(badgeTitleRank.qualifyingMessage);

        // A null requirement list leaves the area empty after the clear above; otherwise rows are
        // added in list order, each one freshly created.
        List<BadgeTitleRank.Requirement> requirements = badgeTitleRank.requirement;
        if (requirements != null) {
            for (BadgeTitleRank.Requirement requirement : requirements) {
                BadgeRequirementView badgeRequirementView = new BadgeRequirementView(getContext());

                // set drawables
                badgeRequirementView.mState.setBackground(requirement.completed ? mReqCompletedDrawable : mReqIncompleteDrawable);

                // set dist visibility
                badgeRequirementView.mDistContainer.setVisibility(requirement.showDist ? View.VISIBLE : View.GONE);

                // set subtitle data
                if (requirement.subTitle == null || requirement.subTitle.trim().isEmpty()) {
                    // A null or whitespace-only subtitle such as "  " gets zero height, so it
                    // takes no space but stays in the row.
                    badgeRequirementView.mSubTitleTextView.setHeight(0);
                } else {
                    badgeRequirementView.mSubTitleTextView.setText(requirement.subTitle);
                }

                // set dist data
                if (requirement.showDist) {
                    // Both branches set the visibility of the title, detail and image explicitly,
                    // so the row shows either the empty-state background alone or all dist
                    // content.
                    if (requirement.isDistEmpty) {
                        badgeRequirementView.mDistContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_badge_req_dist_empty));
                        badgeRequirementView.mDistTitleTextView.setVisibility(View.GONE);
                        badgeRequirementView.mDistDetailTextView.setVisibility(View.GONE);
                        badgeRequirementView.mDistImageView.setVisibility(View.GONE);
                    } else {
                        badgeRequirementView.mDistContainer.setBackground(ContextCompat.getDrawable(getContext(), R.color.badge_req_bg_dist_color));
                        badgeRequirementView.mDistTitleTextView.setText(requirement.distTitle);
                        badgeRequirementView.mDistDetailTextView.setText(requirement.distAmount);
                        badgeRequirementView.mDistTitleTextView.setVisibility(View.VISIBLE);
                        badgeRequirementView.mDistDetailTextView.setVisibility(View.VISIBLE);
                        badgeRequirementView.mDistImageView.setVisibility(View.VISIBLE);
                        // Glide loads the image asynchronously and shows the placeholder until it
                        // arrives.
                        Glide.with(getContext())
                                .load(requirement.distImageUrl)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(badgeRequirementView.mDistImageView);
                    }
                }

                // set title data
                badgeRequirementView.mTitleTextView.setText(requirement.title);

                // add
                mBadgeRequirementsLinear.addView(badgeRequirementView);
            }
        }
    }

    public void setBadgeTitlesData(@Nullable List<BadgeTitleRank> badgeTitles) {
        // Takes the first active rank: for [inactive, active, active] the position is 1. If none
        // is active, the position ends at the list size and the rank stays null.
        BadgeTitleRank selectedRankItem = null;
        int position = 0;
        for (BadgeTitleRank item : badgeTitles) {
            if (item.isActive) {
                selectedRankItem = item;
                break;
            }
            position++;
        }
        // The adapter gets the list before rendering, so the scroll posted in onBadgeTitleSelected
        // targets the new items.
        mAdapter.setBadgeTitlesItems(badgeTitles, position);
        onBadgeTitleSelected(selectedRankItem, position);
    }

    public BadgeTitlesView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BadgeTitlesView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // The layout is inflated as children of this view, which the findViewById calls below rely
        // on.
        ViewGroup.inflate(getContext(), R.layout.partial_badge_titles, this);

        mBadgeList = findViewById(R.id.rvBadgeTitles);
        // With no item view cache, items scrolled off screen go through the recycled pool and are
        // rebound by the adapter when they return.
        mBadgeList.setItemViewCacheSize(0);
        mToQualifyingTextView = findViewById(R.id.tvToQualifying);
        mBadgeRequirementsLinear = findViewById(R.id.llBadgeRequirements);

        // A horizontal, non-reversed layout whose smooth scrolls centre the target item.
        mBadgeList.setLayoutManager(new CenterLayoutManager(getContext(), CenterLayoutManager.HORIZONTAL, false));
        mAdapter = new BadgeTitlesAdapter(this);
        mBadgeList.setAdapter(mAdapter);
        mBadgeList.setItemAnimator(new BadgeTitleItemAnimator());

        // parse styles
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.BadgeTitlesView, R.attr.badgeTitlesViewStyle, R.style.VolumesTheme_BadgeTitleView);

        // The finally block recycles the TypedArray even if a read throws; each colour falls back
        // to a resource colour when its attribute is missing.
        try {
            // colors
            int bgQualifyingColor = a.getColor(7, ContextCompat.getColor(getContext(), R.color.badge_req_bg_color));
            int bgReqColor = a.getInteger(3, ContextCompat.getColor(getContext(), R.color.badge_req_bg_color));
            int textQualifyingColor = a.getColor(6, ContextCompat.getColor(getContext(), R.color.badge_req_title_color));
            @Nullable
            Drawable drawableLineItem = a.getDrawable(4);
            @Nullable
            Drawable drawableLastItem = a.getDrawable(8);
            int tvLineColor = a.getColor(5, ContextCompat.getColor(getContext(), R.color.badge_line_color));
            int bgRectColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.badge_list_bg));

            // drawables
            mReqCompletedDrawable = a.getDrawable(1);
            mReqIncompleteDrawable = a.getDrawable(2);

            // set styles
            mToQualifyingTextView.setBackgroundColor(bgQualifyingColor);
            mToQualifyingTextView.setTextColor(textQualifyingColor);
            mBadgeRequirementsLinear.setBackgroundColor(bgReqColor);

            // The requirement background colour is shared with the adapter, along with the line
            // drawables and line and list colours it uses for the items.
            mAdapter.setCustomDrawables(drawableLineItem, drawableLastItem, tvLineColor, bgReqColor, bgRectColor);
        } finally {
            a.recycle();
        }
    }
}
