/*
 * A compound view with a title, a label, an amount and a LinearProgressView that shows sharing
 * blocks. initLabels sets the fixed label text, setData fills the amount and passes the period
 * labels and the current block to the progress widget, and setTitle changes the title.
 */
package com.bradetro.ebusiness.earnings.sharingblock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.earnings.sharingblock.SharingBlockViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.LinearProgressView;

public class SharingBlockView extends LinearLayoutCompat implements SharingBlockViewContract {
    
    public AppCompatTextView mTitleView;
    public LinearLayoutCompat mContentView;

    public SharingBlockView(Context context) {
        this(context, null);
    }

    public SharingBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and can be
        // found from it.
        LayoutInflater.from(getContext()).inflate(R.layout.sharing_block_view, this, true);

        this.mTitleView = findViewById(R.id.sharing_block_title);
        this.mContentView = findViewById(R.id.sharing_block_content);
        ProgressBar loaderProgressBar = findViewById(R.id.sharing_block_loading);
    }

    @Override
    public void initLabels(String shareMoneyEarnedLabel) {
        // Found inside the content view on each call rather than kept in a field.
        AppCompatTextView labelTextView = mContentView.findViewById(R.id.sharing_block_sbsv_label);
        labelTextView.setText(shareMoneyEarnedLabel);
    }

    @Override
    public void setData(QualifyingBlockData.SharingBlocks data, int currentBlock, String periodLabel,
                        boolean isLastWeek) {

        TextView amountTextView = mContentView.findViewById(R.id.sharing_block_sbsv_amount);
        LinearProgressView sharingBlockWidget = mContentView.findViewById(R.id.sharing_block_widget);

        // The amount text comes from the data's sbsvLabel string as given, with no formatting
        // here.
        amountTextView.setText(data.sbsvLabel);
        // The widget first gets the data's period labels together with the current period label,
        // then the current block index and the last-week flag.
        sharingBlockWidget.setSections(data.periodLabels, periodLabel);
        sharingBlockWidget.setLinearProgress(currentBlock, isLastWeek);
    }

    @Override
    public void setTitle(String title) {
        // TextUtils.isEmpty is true for null and for "", so either leaves the title as it was.
        if (!TextUtils.isEmpty(title)) mTitleView.setText(title);
    }
}
