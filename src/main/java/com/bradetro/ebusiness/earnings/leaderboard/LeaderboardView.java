/*
 * Compound leaderboard widget that inflates its own layout, sets up a RecyclerView backed by
 * LeaderboardAdapter, and exposes setters for titles, texts, listeners and data. Text setters hide
 * their view when given null or empty input. Only one of four states is shown at a time: loading,
 * content, no-data message or the try section, and each show method sets the visibility of the
 * others. setLeaderboardListener should come before setUsersData, because the adapter gives its
 * listener only to rows built afterwards.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.ebusiness.R;

import java.util.List;

public class LeaderboardView extends LinearLayoutCompat implements LeaderboardViewContract {

    /**
     * Since inflate is called with attachToRoot true, it returns this view itself, so lookups on
     * mRootView search this widget's children.
     */
    public View mRootView;
    public LeaderboardAdapter mAdapter;
    public AppCompatTextView mTitleTextView;
    public Group mContentView;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;

    public LeaderboardView(Context context) {
        this(context, null);
    }

    public LeaderboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mRootView = inflater.inflate(R.layout.leaderboard_view, this, true);

        mTitleTextView = findViewById(R.id.leaderboard_title);
        mContentView = findViewById(R.id.leaderboard_content_group);
        mLoadingProgressBar = findViewById(R.id.leaderboard_loading);
        mNoDataMessageTextView = findViewById(R.id.leaderboard_no_data);

        RecyclerView leaderboardRecyclerView = mRootView.findViewById(R.id.leaderboard);
        leaderboardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LeaderboardAdapter();
        leaderboardRecyclerView.setAdapter(mAdapter);
        // Turns off nested scrolling for the list, leaving scroll handling to whatever encloses
        // this view.
        leaderboardRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Null or empty input clears the text and hides the view, so it takes up no space.
     */
    public void setSubtitle(String subtitle) {
        final AppCompatTextView tv = mRootView.findViewById(R.id.leaderboard_subtitle);
        if (subtitle != null && !subtitle.isEmpty()) {
            tv.setText(subtitle);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(GONE);
        }
    }

    public void setPeriod(String period) {
        final AppCompatTextView tv = mRootView.findViewById(R.id.leaderboard_period);
        if (period != null && !period.isEmpty()) {
            tv.setText(period);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(GONE);
        }
    }

    /**
     * Parses the string as HTML; null or empty input hides the disclaimer.
     */
    public void setDisclaimer(String disclaimer) {
        final AppCompatTextView tv = mRootView.findViewById(R.id.leaderboard_disclaimer);
        if (disclaimer != null && !disclaimer.isEmpty()) {
            tv.setText(Html.fromHtml(disclaimer));
            tv.setVisibility(VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(GONE);
        }
    }

    /**
     * Unlike the String overload, this keeps the given spans, enables link taps through
     * LinkMovementMethod and always shows the disclaimer.
     */
    public void setDisclaimer(SpannableStringBuilder stringBuilder) {
        final AppCompatTextView tv = mRootView.findViewById(R.id.leaderboard_disclaimer);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        tv.setVisibility(VISIBLE);
    }

    /**
     * A null listener changes nothing, so any listeners set earlier stay in place; the active-row
     * click is added only for block leaderboards.
     */
    public void setLeaderboardListener(final LeaderboardListener leaderboardListener, boolean isBlockLeaderboard) {
        if (leaderboardListener != null) {
            mRootView.findViewById(R.id.leaderboard_try_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaderboardListener.onEditUser();
                }
            });
            if (isBlockLeaderboard) {
                mAdapter.setOnLeaderboardClickListener(new LeaderboardAdapter.OnLeaderboardClickListener() {
                    @Override
                    public void onClick() {
                        leaderboardListener.onEditUser();
                    }
                });
            }
        }
    }

    public void setNoDataMessage(CharSequence noDataMessage) {
        mNoDataMessageTextView.setText(noDataMessage);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setUsersData(@NonNull List<LeaderBoardUser> users, boolean isBlockLeaderboard) {
        mAdapter.setItems(users, isBlockLeaderboard);
    }

    public void setTryLabels(@Nullable String tryTitleText, String trySubtitleText, String buttonText) {
        final AppCompatTextView tryTitle = mRootView.findViewById(R.id.leaderboard_try_title);
        final AppCompatTextView trySubtitle = mRootView.findViewById(R.id.leaderboard_try_subtitle);
        final AppCompatButton leaderboardTryButton = mRootView.findViewById(R.id.leaderboard_try_button);
        tryTitle.setText(tryTitleText);
        trySubtitle.setText(trySubtitleText);
        leaderboardTryButton.setText(buttonText);
    }

    /**
     * INVISIBLE keeps the content's space while loading; the try section is left as it is.
     */
    public void showLoading() {
        mLoadingProgressBar.setVisibility(VISIBLE);
        mContentView.setVisibility(INVISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
    }

    /**
     * Also hides the try section, so content and try section are never shown together from here.
     */
    public void showContent() {
        mContentView.setVisibility(VISIBLE);
        mRootView.findViewById(R.id.leaderboard_try_group).setVisibility(GONE);
        mNoDataMessageTextView.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    public void showNoDataMessage() {
        mNoDataMessageTextView.setVisibility(VISIBLE);
        mContentView.setVisibility(GONE);
        mRootView.findViewById(R.id.leaderboard_try_group).setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    /**
     * Switches only between the try section and the content, leaving the loading and no-data views
     * untouched.
     */
    public void showTrySection(boolean show) {
        mRootView.findViewById(R.id.leaderboard_try_group).setVisibility(show ? VISIBLE : GONE);
        mRootView.findViewById(R.id.leaderboard_content_group).setVisibility(show ? GONE : VISIBLE);
    }
}
