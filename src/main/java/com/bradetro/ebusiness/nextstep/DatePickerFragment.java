/*
 * Shows a date picker dialog limited to dates from the current moment to about 90 days ahead, and
 * passes a chosen date to the target fragment only when it falls inside that range. newInstance
 * packs year, month and day into the arguments, setArguments copies them into fields, and onAttach
 * takes the target fragment as the listener. onCreateDialog builds the dialog, uses today for
 * unset values and sets the limits. The OK button calls onDateSet, which checks the limits again
 * before calling the listener.
 */
package com.bradetro.ebusiness.nextstep;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    public DatePickerDialog.OnDateSetListener mListener;
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public final Calendar mCalendar = Calendar.getInstance();
    /**
     * Refers to the same Calendar object as mCalendar, not a copy, so the rolls and sets made on
     * it in onCreateDialog also change mCalendar.
     */
    public final Calendar mMaxDate = mCalendar;

    public static DialogFragment newInstance(int year, int month, int day, Fragment targetFragment) {
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);

        DialogFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        // The target is registered with request code 1, and onAttach reads it back as the date
        // listener.
        fragment.setTargetFragment(targetFragment, 1);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The target fragment must implement DatePickerDialog.OnDateSetListener, otherwise this
        // cast throws ClassCastException.
        mListener = (DatePickerDialog.OnDateSetListener) getTargetFragment();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Zero in year or day counts as unset; month 0 is January and stays valid.
        if (year == 0 || day == 0) {

            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
        }

        final DatePickerDialog picker;
        // From API 24 the Material light alert theme is passed explicitly, and older versions use
        // the activity's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            picker = new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, null, year, month, day);
        } else {
            // No listener goes to the constructor; the positive button set below does the
            // reporting instead.
            picker = new DatePickerDialog(getActivity(), null, year, month, day);
        }

        picker.setButton(DialogInterface.BUTTON_POSITIVE, VgTextUtil.getString("action_ok").toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = picker.getDatePicker();
                onDateSet(datePicker);
            }
        });

        // Cancel only dismisses the dialog, and the listener is not called.
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, VgTextUtil.getString("action_cancel").toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final DatePicker datePicker = picker.getDatePicker();

        // The minimum is read before the roll below changes the shared calendar, so it is the
        // moment the dialog is built.
        datePicker.setMinDate(mCalendar.getTimeInMillis());
        // roll changes the day of year without carrying into the year. From day 335 of a 365-day
        // year, adding 90 wraps to day 60, so a result of 90 or less means the date wrapped and
        // the year is moved forward by one.
        mMaxDate.roll(Calendar.DAY_OF_YEAR, 90);
        if (mMaxDate.get(Calendar.DAY_OF_YEAR) <= 90) {
            mMaxDate.roll(Calendar.YEAR, true);
        }
        // Setting the maximum to 23:59:59 makes the whole last day selectable.
        mMaxDate.set(Calendar.HOUR_OF_DAY, 23);
        mMaxDate.set(Calendar.MINUTE, 59);
        mMaxDate.set(Calendar.SECOND, 59);
        datePicker.setMaxDate(mMaxDate.getTimeInMillis());

        picker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Colors are applied on show because getButton returns the buttons only once the
                // dialog exists, and the null checks cover a missing button.
                int pinkColor = ContextCompat.getColor(DatePickerFragment.this.getContext(), R.color.pink);
                DatePickerDialog dialog1 = (DatePickerDialog) dialog;
                Button ok = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);

                if (ok != null) {
                    ok.setTextColor(pinkColor);
                }

                Button cancel = dialog1.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (cancel != null) {
                    cancel.setTextColor(pinkColor);
                }
            }
        });

        picker.setTitle(null);

        return picker;
    }

    public final void onDateSet(DatePicker datePicker) {
        // Today's date passes the lower check because calendar is created after now and keeps the
        // current time of day, so its millis are at or after now.
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // A date outside the range is dropped with no callback.
        if (calendar.getTimeInMillis() <= mMaxDate.getTimeInMillis() && calendar.getTimeInMillis() >= now) {
            mListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A missing key reads as 0, and onCreateDialog treats 0 as unset for year and day.
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }
}
