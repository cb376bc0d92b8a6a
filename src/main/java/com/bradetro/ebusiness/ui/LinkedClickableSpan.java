/*
 * Clickable text span that forwards taps to an optional listener and keeps the default link
 * styling minus the underline.
 */
package com.bradetro.ebusiness.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkedClickableSpan extends ClickableSpan {
    public View.OnClickListener mOnClickListener;

    public LinkedClickableSpan(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, taps are ignored.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies link color and underline first. The underline is then removed,
        // keeping the color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
