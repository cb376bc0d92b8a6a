/*
 * Adapts TextWatcher into a single validate call. The two early callbacks are final no-ops, and
 * after each change the watched view's whole current text is passed to validate, so subclasses see
 * the full text rather than the change.
 */
package com.bradetro.ebusiness.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public abstract class TextValidator implements TextWatcher {
    public final TextView mEditText;

    public TextValidator(TextView editText) {
        mEditText = editText;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        final String text = mEditText.getText().toString();
        validate(mEditText, text);
    }

    public abstract void validate(TextView editText, String text);
}
