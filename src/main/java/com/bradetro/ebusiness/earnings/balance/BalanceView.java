/*
 * A compound view shows a balance amount split into an integer part, a three-character decimal
 * part and a currency, with a title and an optional action button. The two-argument constructor
 * inflates the layout and finds each child view. showLoading, showNoDataMessage and showContent
 * switch between a progress bar, a message and the amount. Each of them reads mShowButton, so
 * showButton should be called first if the button is to follow later state changes.
 */
package com.bradetro.ebusiness.earnings.balance;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.earnings.balance.BalanceViewContract;
import com.bradetro.ebusiness.R;

public class BalanceView extends LinearLayoutCompat implements BalanceViewContract {

    @NonNull
    public AppCompatTextView mTitleTextView;
    @NonNull
    public AppCompatButton mActionButton;
    @NonNull
    public AppCompatTextView mIntTextView;
    @NonNull
    public AppCompatTextView mDecimalTextView;
    @NonNull
    public AppCompatTextView mCurrencyTextView;
    @NonNull
    public ProgressBar mLoadingProgressBar;
    @NonNull
    public TextView mNoDataMessageTextView;
    /**
     * False by default, so until showButton(true) the state methods hide the button entirely.
     */
    public boolean mShowButton;

    public BalanceView(@NonNull Context context) {
        // Passing null attrs routes to the constructor that inflates the layout and finds the
        // child views.
        this(context, null);
    }

    /**
     * A null label keeps the button's current text.
     */
    public void setButtonLabel(@Nullable final String text) {
        if (text != null) {
            mActionButton.setText(text);
        }
    }

    public void setButtonListener(@Nullable final View.OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }

    public void setData(@NonNull final String text) {
        // For text longer than 7 characters, e.g. "12345678901" (length 11), the integer part is
        // "1234", the decimal part is "567" and the last four characters "8901" are not shown.
        if (text.length() > 7) {
            String intText = text.substring(0, text.length() - 7);
            String decimalText = text.substring(text.length() - 7, text.length() - 4);

            mIntTextView.setText(intText);
            mDecimalTextView.setText(decimalText);
            // The currency is read again from the shared preferences on each call.
            final SharedPreferences prefs = VolumesSharedPreferences.getVolumesPreferences(getContext());

            String currency = VolumesSharedPreferences.getEarningsCurrency(prefs);
            mCurrencyTextView.setText(currency);
        } else {
            // Text of 7 characters or fewer is shown whole, with the decimal and currency cleared.
            mIntTextView.setText(text);
            mDecimalTextView.setText("");
            mCurrencyTextView.setText("");
        }
    }

    public void setNoDataMessage(@NonNull final CharSequence message) {
        mNoDataMessageTextView.setText(message);
    }

    public void setTitle(@Nullable final String text) {
        if (text != null) {
            mTitleTextView.setText(text);
        }
    }

    public void showButton(final boolean visible) {
        mShowButton = visible;
        // When hidden, INVISIBLE keeps the button's space, while the state methods below use GONE
        // in that case.
        mActionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showContent() {
        mLoadingProgressBar.setVisibility(View.GONE);
        mNoDataMessageTextView.setVisibility(View.GONE);
        mIntTextView.setVisibility(View.VISIBLE);
        mDecimalTextView.setVisibility(View.VISIBLE);
        mCurrencyTextView.setVisibility(View.VISIBLE);
        // Unlike the loading and no-data states, content shows the button when mShowButton is
        // true.
        mActionButton.setVisibility(mShowButton ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        mIntTextView.setVisibility(View.INVISIBLE);
        mDecimalTextView.setVisibility(View.INVISIBLE);
        mCurrencyTextView.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the layout stable while loading if the button will appear; GONE drops it
        // otherwise.
        mActionButton.setVisibility(mShowButton ? View.INVISIBLE : View.GONE);
        mNoDataMessageTextView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void showNoDataMessage() {
        mIntTextView.setVisibility(View.INVISIBLE);
        mDecimalTextView.setVisibility(View.INVISIBLE);
        mCurrencyTextView.setVisibility(View.INVISIBLE);
        mActionButton.setVisibility(mShowButton ? View.INVISIBLE : View.GONE);
        mNoDataMessageTextView.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    public BalanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // No defStyleAttr constructor exists, so styling comes only from attrs and the inflated
        // layout.
        super(context, attrs);

        // inflate
        LayoutInflater.from(getContext()).inflate(R.layout.balance_view, this, true);

        // Each lookup resolves against the children just inflated, since they were attached to
        // this view.
        mTitleTextView = findViewById(R.id.balance_title);
        mActionButton = findViewById(R.id.balance_action);
        mIntTextView = findViewById(R.id.balance_int_value);
        mDecimalTextView = findViewById(R.id.balance_decimal_value);
        mCurrencyTextView = findViewById(R.id.balance_currency);
        mLoadingProgressBar = findViewById(R.id.balance_loading);
        mNoDataMessageTextView = findViewById(R.id.balance_no_data_message);
    }
}
