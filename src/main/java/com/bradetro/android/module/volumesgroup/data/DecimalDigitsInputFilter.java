/*
 * Restricts text input to a decimal number with a bounded count of digits before and after a
 * chosen radix marker: each edit is applied to a copy of the current text and kept only when the
 * whole result matches the pattern built in the constructor.
 */
package com.bradetro.android.module.volumesgroup.data;

import android.text.InputFilter;
import android.text.Spanned;

import com.bradetro.android.library.utilities.util.FileManager;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DecimalDigitsInputFilter implements InputFilter {

    public Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero, char radixMarker) {
        try {
            // Locale.ROOT keeps the %d values in ASCII digits. With 3, 2 and '.', "12.5" and
            // "123." match, while "1234" and ".5" do not.
            mPattern = Pattern.compile(String.format(Locale.ROOT, "^\\d{1,%d}$|^\\d{1,%d}\\%c\\d{0,%d}$", digitsBeforeZero, digitsBeforeZero, radixMarker, digitsAfterZero));
        } catch (PatternSyntaxException e) {
            FileManager.logError(e);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Null accepts the edit and "" drops the inserted text; since a deletion's own replacement
        // is already empty, deletions always go through.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        Matcher matcher = mPattern.matcher(builder.toString());
        if (matcher.matches()) {
            return null;
        }
        return "";
    }
}
