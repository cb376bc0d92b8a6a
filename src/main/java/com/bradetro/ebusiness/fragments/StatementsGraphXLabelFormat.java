/*
 * Formats the chart's x-axis values as bar labels by index. The constructor shortens long labels
 * and records the widest measured width for sizing the fragment's bottom margin. It also records
 * whether to use the Japanese label style.
 */
package com.bradetro.ebusiness.fragments;

import android.graphics.Paint;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Locale;

public class StatementsGraphXLabelFormat extends Format {
    public String[] values;

    public float maxLength = 0;

    public String mLanguageCode;


    public StatementsGraphXLabelFormat(String[] values, String language) {
        this.values = values;

        Paint textPaint = new Paint();
        // Labels are measured at a fixed text size of 14 pixels, independent of the screen.
        textPaint.setTextSize(14);

        //a Japanese device language takes precedence over the given language
        mLanguageCode = (Locale.getDefault().getLanguage().equals("ja")) ? "ja" : language;

        for (int i = 0; i < this.values.length; i++) {
            if (this.values[i] != null) {
                float length = textPaint.measureText(this.values[i]);
                // Only a label wider than the widest so far is checked for truncation, and the
                // caller's array is changed in place, so the fragment's labels change too.
                if (length > this.maxLength) {

                    //truncate long labels to 13 characters followed by "..."
                    if (this.values[i].length() > 13) {
                        this.values[i] = this.values[i].substring(0, 13) + "...";
                        this.maxLength = textPaint.measureText(this.values[i]);
                    } else {
                        this.maxLength = length;
                    }
                }
            }
        }
    }

    @Override
    public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
        Double number = (Double) object;
        int num = number.intValue();
        // The value is truncated to an int index, and an index outside the array appends nothing.
        if (num >= 0 && num < values.length) {
            buffer.append(values[num]);
        }
        return buffer;
    }

    public boolean isJapaneseFormat(){
        return mLanguageCode.equals("ja");
    }

    @Override
    public Object parseObject(String string, ParsePosition position) {
        // Returns the index of an exact label match, or -1, and ignores the position.
        return Arrays.asList(values).indexOf(string);
    }

}
