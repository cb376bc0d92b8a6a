/*
 * Wires the close button in the activity's layout to closeWhatsNew() through a debouncing click
 * listener, which stops a burst of rapid clicks from reaching the handler more than once. unbind()
 * clears the listener and drops its references; calling it a second time throws
 * IllegalStateException.
 */
package com.bradetro.ebusiness.whatsnew;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class WhatsNewActivity_ViewBinding implements Unbinder {
    public WhatsNewActivity target;

    public View view7f09012d;

    public WhatsNewActivity_ViewBinding(final WhatsNewActivity target, final View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with the close_button id, and names the target method
        // in the error.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'closeWhatsNew'");
        view7f09012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.closeWhatsNew();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        target = null;

        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
    }
}
