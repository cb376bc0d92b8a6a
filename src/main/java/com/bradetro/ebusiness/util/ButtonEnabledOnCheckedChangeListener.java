/*
 * Keeps a button's enabled state matching a compound button's checked state: checking the wrapped
 * control enables the button, and unchecking it disables the button again.
 */
package com.bradetro.ebusiness.util;

import android.widget.Button;
import android.widget.CompoundButton;

public final class ButtonEnabledOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final Button button;

    public ButtonEnabledOnCheckedChangeListener(final Button button) {
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
