package com.bradetro.android.library.utilities.util;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 * This Date Formatter stands for showing Month and year in the graph's axis
 */
public class AxisLabelsDateFormat extends Format {

    //Tag for the log
    public static final String TAG = AxisLabelsDateFormat.class.getSimpleName();

    public String[] monthValues;

    public final Calendar mCalendar;
    public String mLanguageCode;

    /**
     * Only grows: it holds the length of the longest label formatted so far.
     */
    public int maxLength = 0;

    public AxisLabelsDateFormat(String[] monthValues, String language) {
        this.monthValues = monthValues;

        //if the local language is Japanese, the Japanese month/year format is always used
        mLanguageCode = Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()) ? Locale.JAPANESE.getLanguage() : language;

        // This calendar is reused and overwritten by every format call.
        mCalendar = Calendar.getInstance(Locale.getDefault());
    }

    @Override
    public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {

        // A null value or null monthValues leaves the buffer as it was given.
        Result result = null != object && monthValues != null ? validateValue(object) : null;

        if (result != null) {
            int value = result.value;

            if (result.isValid) {
                // monthValues entries must be year/month text, for example "2019/03".
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

                try {
                    // The axis value is used as an index into monthValues.
                    Date date = formatter.parse(monthValues[value]);
                    mCalendar.setTime(date);

                    // Spaces are removed so the labels stay compact on the axis.
                    String formattedDate = SafeParcelWriter.getMonthYearFormattedString(mLanguageCode, mCalendar, "MMMyy").replace(" ", "");

                    if (formattedDate.length() > maxLength) {
                        maxLength = formattedDate.length();
                    }
                    // The returned buffer is replaced rather than appended to, so any earlier
                    // buffer content is dropped.
                    buffer = new StringBuffer(formattedDate);

                } catch (ParseException e) {
                    // On a parse failure the buffer is returned unchanged.
                    FileManager.logError(e);
                }
            }
        }

        return buffer;
    }

    @Override
    public Object parseObject(String value, ParsePosition position) {
        // Parsing is not supported; this always returns null.
        return null;
    }

    private Result validateValue(Object value) {

        Result result = null;

        try {
            // Axis values arrive as Double; intValue truncates toward zero, so 2.7 becomes index 2
            // and -0.5 becomes 0.
            Double aux = (Double) value;
            int intValue = aux.intValue();
            // Out-of-range indexes and entries without a "/" are rejected before parsing.
            boolean isValid = intValue >= 0
                    && intValue < monthValues.length
                    && monthValues[intValue].contains("/");

            result = new Result(isValid, intValue);

        } catch (ClassCastException ex) {
            // Not a Double value: the buffer is left unchanged
        }

        return result;
    }

    /**
     * Returns true if the graph is going to be in japanese mode.
     *
     * @return true if the graph is going to be in japanese mode
     */
    public boolean isJapaneseFormat() {
        return mLanguageCode.equals(Locale.JAPANESE.getLanguage());
    }

    // ------------------------------------------------------
    // ----------------     INTERNAL CLASS      -------------
    // ------------------------------------------------------


    /**
     * This class is used internally to show the result data from validating (if the data received is correct)
     */
    private class Result {
        boolean isValid;
        int value;

        /**
         * Constructor
         *
         * @param isValid true if it is correct
         * @param value int value associated
         */
        private Result(boolean isValid, int value) {
            this.isValid = isValid;
            this.value = value;
        }
    }

}
