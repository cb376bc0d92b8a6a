/*
 * ButterKnife binding that assigns the header and description text views from the source view to
 * LegalHoldActivity, and clears them again in unbind.
 */
package com.bradetro.ebusiness.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class LegalHoldActivity_ViewBinding implements Unbinder {
    public LegalHoldActivity target;

    public LegalHoldActivity_ViewBinding(LegalHoldActivity target, View source) {
        this.target = target;

        // A missing view, or a view of another type, makes findRequiredViewAsType throw an error
        // naming the quoted field.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", AppCompatTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LegalHoldActivity target = this.target;
        // unbind works only once, because a repeat call finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.description = null;
    }
}
