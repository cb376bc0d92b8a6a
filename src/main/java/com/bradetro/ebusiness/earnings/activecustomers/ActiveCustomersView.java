/*
 * Custom layout that shows active customers against a maximum, as counter text like "3/10
 * customers" plus a sectioned linear progress bar. The counts and the label live in fields shared
 * by two setters: initLabels stores the label and setActiveCustomersCounters stores the counts.
 * Both rebuild the counter text through generateCounter, so either may be called first and the
 * text reflects whatever the other last stored.
 */
package com.bradetro.ebusiness.earnings.activecustomers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.LinearProgressView;

import java.util.ArrayList;

public class ActiveCustomersView
        extends LinearLayout
        implements ActiveCustomersViewContract {

    public AppCompatTextView mTitleTextView;
    public View mRootView;
    /**
     * Defaults used until setActiveCustomersCounters runs, so the counter reads "0/10" before any
     * data arrives.
     */
    public int mCurrentActiveCustomers = 0;
    public int mMaxActiveCustomers = 10;
    public String mCustomerLabel;

    public ActiveCustomersView(Context context) {
        this(context, null);
    }

    public ActiveCustomersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveCustomersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.active_customers_view, this, true);
        mRootView = this;
        mTitleTextView = findViewById(R.id.active_customers_title);

        Group mContainerGroup = findViewById(R.id.active_customers_content);
        ProgressBar mLoadingProgressBar = findViewById(R.id.active_customers_loading);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Only the current count is bold: current 3, max 10 and label "customers" give "3/10
     * customers"; a null label leaves just a trailing space after the maximum.
     */
    public final SpannableStringBuilder generateCounter() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = String.valueOf(mCurrentActiveCustomers);
        SpannableString spanString = new SpannableString(text);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(bold, 0, String.valueOf(mCurrentActiveCustomers).length(), 0);
        builder.append(spanString);
        builder.append("/");
        builder.append(String.valueOf(mMaxActiveCustomers));
        builder.append(" ");
        builder.append(mCustomerLabel != null ? mCustomerLabel : "");
        return builder;
    }

    public void initLabels(String customerLabel) {
        AppCompatTextView textView = mRootView.findViewById(R.id.active_customers_count);
        mCustomerLabel = customerLabel;
        textView.setText(generateCounter());
    }

    public void setActiveCustomersCounters(int currentActiveCustomers, int maxActiveCustomers) {
        mMaxActiveCustomers = maxActiveCustomers;
        mCurrentActiveCustomers = currentActiveCustomers;
        AppCompatTextView textView = mRootView.findViewById(R.id.active_customers_count);
        textView.setText(generateCounter());

        LinearProgressView progressView = mRootView.findViewById(R.id.active_customers_linear_progress);
        ArrayList<String> bottomLabels = new ArrayList<>();
        // One bottom label per unit from 1 up to the maximum, e.g. max 4 gives "1", "2", "3", "4";
        // a maximum below 1 gives no labels.
        for(int i = 1; i <= mMaxActiveCustomers; i++) {
            bottomLabels.add(String.valueOf(i));
        }
        progressView.setSections(bottomLabels, null);
        // The integer division happens before Math.round, so the percent is truncated: 7 of 9
        // gives 700 / 9 = 77, not 78.
        progressView.setLinearProgress(Math.round((mCurrentActiveCustomers * 100 / mMaxActiveCustomers)), true);
    }
}
