/*
 * A compound view that inflates its own layout and holds two vertical lists, each fed by its own
 * QualificationTrackAdapter, with a labelled divider row between them. setQualification1 fills the
 * first list, empties the second and hides the divider, so it must come before setQualification2
 * or it wipes the second list. setQualification2 fills the second list and shows the divider only
 * when that list has at least one entry. initLabels sets the divider's text.
 */
package com.bradetro.ebusiness.earnings.qualificationtrack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.earnings.qualificationtrack.QualificationTrackViewContract;
import com.bradetro.ebusiness.R;

import java.util.List;

public class QualificationTrackView extends LinearLayoutCompat implements QualificationTrackViewContract {

    public RecyclerView mQualification1Recycler, mQualification2Recycler;
    public QualificationTrackAdapter mQualification1Adapter, mQualification2Adapter;
    public LinearLayout mDividerLinear;

    public QualificationTrackView(Context context) {
        this(context, null);
    }

    public QualificationTrackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.qualification_track_view, this, true);

        this.mQualification1Recycler = findViewById(R.id.qualification1);
        this.mQualification2Recycler = findViewById(R.id.qualification2);
        this.mDividerLinear = findViewById(R.id.qualifications_divider);
        LinearLayout mContentLinear = findViewById(R.id.qualifications_content);
        ProgressBar loaderProgressBar = findViewById(R.id.qualifications_loading);

        // Each list has its own layout manager and adapter; a layout manager cannot be shared
        // between two RecyclerViews.
        this.mQualification1Recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mQualification1Adapter = new QualificationTrackAdapter();
        this.mQualification1Recycler.setAdapter(this.mQualification1Adapter);
        // Turns off nested scrolling for this list so it does not join a parent's nested scroll on
        // its own.
        this.mQualification1Recycler.setNestedScrollingEnabled(false);

        this.mQualification2Recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mQualification2Adapter = new QualificationTrackAdapter();
        this.mQualification2Recycler.setAdapter(this.mQualification2Adapter);
        this.mQualification2Recycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void initLabels(String labelDividerText) {
        // The text view is searched for inside the divider row, not the whole view.
        AppCompatTextView labelTextView = mDividerLinear.findViewById(R.id.qualifications_divider_text);
        labelTextView.setText(labelDividerText);
    }

    @Override
    public void setQualification1(List<QualifyingBlockData.ParentRequirement> requirements) {
        // Resetting the second list and hiding the divider here means a first list shown alone
        // never keeps a divider or second list left over from an earlier call.
        this.mQualification1Adapter.setItems(requirements);
        this.mQualification2Adapter.clear();
        this.mDividerLinear.setVisibility(View.GONE);
    }

    @Override
    public void setQualification2(List<QualifyingBlockData.ParentRequirement> requirements) {
        // null or an empty list hides the divider; a list with, say, 2 entries shows it.
        boolean requirementsNonEmpty = requirements != null && requirements.size() > 0;
        this.mDividerLinear.setVisibility(requirementsNonEmpty ?
                VISIBLE : GONE);
        // setItems accepts null and then leaves the second list empty.
        this.mQualification2Adapter.setItems(requirements);
    }
}
