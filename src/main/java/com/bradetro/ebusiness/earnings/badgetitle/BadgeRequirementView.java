/*
 * Compound view for one badge requirement row. It inflates item_badge_title_requirement into
 * itself and exposes its title, subtitle, state indicator and distributor picture, title and
 * detail as public final fields. It sets no content itself; callers fill those views directly
 * after construction.
 */
package com.bradetro.ebusiness.earnings.badgetitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.BezelImageView;

public class BadgeRequirementView extends FrameLayout {
    public final AppCompatTextView mTitleTextView;
    public final AppCompatTextView mSubTitleTextView;
    public final View mState;
    public final BezelImageView mDistImageView;
    public final View mDistContainer;
    public final AppCompatTextView mDistTitleTextView;
    public final AppCompatTextView mDistDetailTextView;

    public BadgeRequirementView(@NonNull Context context) {
        // Passes a null attribute set, so no XML attributes or style are applied to this frame.
        super(context, null);

        View root = LayoutInflater.from(context).inflate(R.layout.item_badge_title_requirement, this);
        mState = root.findViewById(R.id.stateSalesLeader);
        mDistContainer = root.findViewById(R.id.distContainer);
        mTitleTextView = root.findViewById(R.id.tvSalesLeaders);
        mSubTitleTextView = root.findViewById(R.id.tvSubMessage);
        mDistTitleTextView = root.findViewById(R.id.distTitle);
        mDistDetailTextView = root.findViewById(R.id.distDetail);
        mDistImageView = root.findViewById(R.id.picture);
    }
}
