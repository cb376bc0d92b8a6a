/*
 * Shows a title and an integer goal that the user can edit in place, checked against a min/max
 * range. Tapping the pencil image unlocks the text field, focuses it and asks for the soft
 * keyboard. Pressing Enter parses the text and checks the range. A valid number locks the field
 * again and is sent to the listener only if it differs from currentValue; anything else sends the
 * error message instead. setBounds builds that message and the length filter, setData/setGoal set
 * the baseline value, and onErrorEdition reopens editing after a rejected save.
 */
package com.bradetro.ebusiness.earnings.largeblock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.earnings.largeblock.EditBlockGoalListener;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class BlockGoalEditionView extends RelativeLayout {

    /**
     * May stay null; every call through it is null-checked, so without a listener Enter only locks
     * or leaves the field.
     */
    public EditBlockGoalListener mListener;

    public TextView textViewTitle;
    public EditText editTextValue;
    public ImageView imageEdit;

    /**
     * Defaults used until setBounds replaces both bounds; the range is inclusive at each end.
     */
    public int minValue = 4;
    public int maxValue = 200;
    /**
     * Baseline set only by setGoal. Enter compares against it but does not update it, so the
     * caller must refresh it through setGoal after a save.
     */
    public int currentValue;

    /**
     * Text passed to showEditGoalError. It stays empty until setBounds fills it.
     */
    public String message = "";

    /**
     * Sent to the analytics bundle helper when editing starts.
     */
    public String blockType;

    public BlockGoalEditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlockGoalEditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(final Context context) {
        View root = inflate(context, R.layout.layout_block_goal_edition, this);

        textViewTitle = root.findViewById(R.id.label_my_block_goal);
        editTextValue = root.findViewById(R.id.edit_my_block_goal);
        imageEdit = root.findViewById(R.id.image_edit_block_goal);

        // Casting to Activity means this view throws ClassCastException if inflated with a
        // non-Activity context.
        final Activity activity = ((Activity) context);

        imageEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Activity currentActivity = ((Activity) getContext());
                Bundle eventBundle = VolumesAnalyticsUtils.getBlockTypeBundle(blockType);
                // The event is tracked only when the helper returns a bundle for this block type.
                if (eventBundle != null) {
                    VolumesAnalyticsUtils.trackEvent(currentActivity, "edit_block_goal", eventBundle);
                }
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // while editing.
                imageEdit.setVisibility(View.INVISIBLE);
                editTextValue.setEnabled(true);
                editTextValue.requestFocus();

                // Puts the caret after the last digit so the user can delete or append straight
                // away.
                editTextValue.setSelection(editTextValue.getText().length());

                // After requestFocus the focused view is normally the field. The keyboard is
                // requested only if some view holds focus.
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        editTextValue.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down is handled, so a single Enter press does not validate twice on
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            Editable goalText = editTextValue.getText();

                            boolean isValue = false;

                            // Empty text counts as invalid. With bounds 4..200, "3" and "201" are
                            // rejected and "150" is accepted.
                            if (!TextUtils.isEmpty(goalText)) {
                                int value = Integer.valueOf(goalText.toString());
                                isValue = value >= minValue && value <= maxValue;
                            }

                            if (isValue) {
                                imageEdit.setVisibility(View.VISIBLE);
                                editTextValue.setEnabled(false);
                                int value = Integer.valueOf(editTextValue.getText().toString());
                                // An unchanged value still locks the field, but no save is
                                // requested.
                                if (currentValue != value) {
                                    if (mListener != null) {
                                        mListener.saveGoal(value);
                                    }
                                }
                                // Consuming Enter here stops further handling. On failure the code
                                // falls through to return false and the field stays enabled.
                                return true;
                            } else {
                                if (mListener != null) {
                                    mListener.showEditGoalError(message);
                                }
                            }
                            break;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Puts the field back into editing mode showing the last baseline value, with the caret at the
     * end.
     */
    public void onErrorEdition() {
        imageEdit.setVisibility(View.INVISIBLE);
        editTextValue.setEnabled(true);
        editTextValue.setText(String.valueOf(currentValue));
        editTextValue.requestFocus();
        editTextValue.setSelection(editTextValue.getText().length());
    }

    /**
     * The length filter allows as many characters as max has digits, e.g. max 200 gives 3, so
     * "1000" cannot be typed. It replaces any filters already set on the field.
     */
    public void setBounds(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;

        String maxValueStr = String.valueOf(maxValue);

        int maxLength = maxValueStr.length();
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        this.editTextValue.setFilters(filterArray);

        // The localized template's {min} and {max} placeholders are replaced with the bounds.
        String base = LocalizeStringUtils.getString("description_earningsBlockGoalError");
        String err = base.replace("{min}", String.valueOf(minValue));
        this.message = err.replace("{max}", maxValueStr);
    }

    /**
     * textTitle is a localization key, not display text.
     */
    public void setData(String textTitle, int value) {
        this.textViewTitle.setText(LocalizeStringUtils.getString(textTitle));
        this.setGoal(value);
    }

    /**
     * Sets the shown text and the baseline together, so a later Enter with the same number does
     * not save.
     */
    public void setGoal(int value) {
        this.editTextValue.setText(String.valueOf(value));
        currentValue = value;
    }

    public void setListener(EditBlockGoalListener mListener){
        this.mListener = mListener;
    }

    public void setType(String blockType) {
        this.blockType = blockType;
    }
}
