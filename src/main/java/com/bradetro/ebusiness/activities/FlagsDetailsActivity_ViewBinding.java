/*
 * ButterKnife view binding for FlagsDetailsActivity. The constructor finds the title text, the
 * close button and the flag list in the source view and assigns them to the activity's fields.
 * unbind clears those fields and drops the activity reference.
 */
package com.bradetro.ebusiness.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class FlagsDetailsActivity_ViewBinding implements Unbinder {
    public FlagsDetailsActivity target;

    public FlagsDetailsActivity_ViewBinding(FlagsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view with this id is missing or has another type.
        // The quoted field name appears in that error.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", AppCompatTextView.class);
        target.closeImageButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImageButton'", AppCompatImageButton.class);
        target.flagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.flags, "field 'flagsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FlagsDetailsActivity target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.closeImageButton = null;
        target.flagsRecyclerView = null;
    }
}
