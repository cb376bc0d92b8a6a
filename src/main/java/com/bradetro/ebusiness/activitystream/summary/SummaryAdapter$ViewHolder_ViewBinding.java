/*
 * Wires the three view fields of a summary row holder to views found by id in the row layout, and
 * clears them again on unbind. The constructor runs once per holder; unbind may run only once,
 * since a second call finds the target already nulled and throws.
 */
package com.bradetro.ebusiness.activitystream.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class SummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SummaryAdapter.ViewHolder target;

    @UiThread
    public SummaryAdapter$ViewHolder_ViewBinding(SummaryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.badgeCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'badgeCount'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'label'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SummaryAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated release fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.badgeCount = null;
        target.imgIcon = null;
        target.label = null;
    }
}
