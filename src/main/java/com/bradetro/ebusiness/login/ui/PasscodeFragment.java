/*
 * Collects a four-digit passcode twice through four one-character fields, saves it to default
 * shared preferences when both entries match, and reports to the host through Passcode.proceed.
 * Each field's TextValidator moves focus forward after a digit, and the key listeners move focus
 * back on delete. The fourth field's watcher drives a small state machine held in mFirstPasscode
 * and mSecondPasscode, where "0" means not yet entered. onSaveInstanceState keeps the field texts
 * and the first entry, so onCreateView can restore the step after recreation, and onAttach must
 * run first because it supplies the host and action bar.
 */
package com.bradetro.ebusiness.login.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.login.Passcode;
import com.bradetro.ebusiness.util.VgTextUtil;

/**
 * Fragment for Passcode feature.
 */
public class PasscodeFragment extends Fragment {
    /**
     * Host context, used for the preference keys and the preferences write.
     */
    public Context mActivity;
    public EditText mFirst;
    public EditText mSecond;
    public EditText mThird;
    public EditText mFourth;
    public TextView mTitle;
    /**
     * Filled by a cast in onAttach; a host that does not implement Passcode raises
     * ClassCastException.
     */
    public Passcode mPasscode;
    /**
     * "0" marks that no first entry exists yet; a real entry joins four non-empty fields, so it
     * has at least four characters and cannot equal "0".
     */
    public String mFirstPasscode = "0";
    /**
     * Same marker for the second entry; a mismatch resets it together with the first.
     */
    public String mSecondPasscode = "0";
    public ActionBar mActionBar;

    /**
     * Validate if the user input is only number.
     *
     * @param str Input string.
     * @return True if the string is only a digit. False - Otherwise.
     */
    public static boolean validateInputText(String str) {
        // True only for exactly one digit: "7" passes, while "77", "a" and "" fail; the length
        // check rejects the empty string, which isDigitsOnly alone accepts.
        return str.length() == 1 && TextUtils.isDigitsOnly(str);
    }

    public static void verifyBackSpace(int keyCode, KeyEvent event, EditText previous) {
        // Reacts on the release of the delete key: focus moves back and the previous field is
        // cleared, so the user can step back through the code.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            previous.requestFocus();
            previous.getText().clear();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = context;
        mPasscode = (Passcode) context;
        // The platform action bar can be null, for example with AppCompat themes, which is why
        // onCreateView checks it.
        mActionBar = getActivity().getActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up action bar for the activity
        if (null != mActionBar && !mActionBar.isShowing()) {
            mActionBar.setTitle(VgTextUtil.getString("title_loginPasscode"));
            mActionBar.show();
        }
        final View view = inflater.inflate(R.layout.fragment_passcode, container, false);

        mTitle = view.findViewById(R.id.passcode_title);
        mFirst = view.findViewById(R.id.passcode_first_input);
        mSecond = view.findViewById(R.id.passcode_second_input);
        mThird = view.findViewById(R.id.passcode_third_input);
        mFourth = view.findViewById(R.id.passcode_fourth_input);
        Button mCancel = view.findViewById(R.id.passcode_cancel_btn);

        mCancel.setText(VgTextUtil.getString("action_cancel"));
        mTitle.setText(VgTextUtil.getString("description_loginEnterPasscode"));

        final TextView passcodeErrMsg = view.findViewById(R.id.passcode_error_msg);
        passcodeErrMsg.setText(VgTextUtil.getString("description_loginPasscodeNotMatch"));

        if (savedInstanceState != null) {
            // The saved first entry tells whether the user was on the re-entry step; the second
            // marker is not saved and starts again at "0".
            mFirstPasscode = savedInstanceState.getString("enteredPasscode", "0");
            if (!mFirstPasscode.equals("0")) {
                mTitle.setText(VgTextUtil.getString("description_loginReenterPasscode"));
            }
            // Restored digits are set before any listener is attached, so they trigger neither
            // focus jumps nor state changes.
            mFirst.setText(savedInstanceState.getString("firstPasscode"));
            mSecond.setText(savedInstanceState.getString("secondPasscode"));
            mThird.setText(savedInstanceState.getString("thirdPasscode"));
            mFourth.setText(savedInstanceState.getString("fourthPasscode"));
        }

        // These watchers also fire on the programmatic setText("") calls below; validateInputText
        // rejects empty text, so clearing never moves focus.
        mFirst.addTextChangedListener(new TextValidator(mFirst) {
            @Override
            public void validate(TextView textView, String text) {
                if (validateInputText(text)) {
                    mSecond.requestFocus();
                    // The mismatch message is hidden as soon as a new attempt begins with a first
                    // digit.
                    if (passcodeErrMsg.getVisibility() == View.VISIBLE) {
                        passcodeErrMsg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mSecond.addTextChangedListener(new TextValidator(mSecond) {
            @Override
            public void validate(TextView textView, String text) {
                if (validateInputText(text)) {
                    mThird.requestFocus();
                }
            }
        });

        mThird.addTextChangedListener(new TextValidator(mThird) {
            @Override
            public void validate(TextView textView, String text) {
                if (validateInputText(text)) {
                    mFourth.requestFocus();
                }
            }
        });

        mFourth.addTextChangedListener(new TextValidator(mFourth) {
            @Override
            public void validate(TextView textView, String text) {
                if (validateInputText(text)) {
                    mFourth.requestFocus();
                }

                // First step: all four fields are full and no first entry exists, so digits 1, 2,
                // 3, 4 become "1234". Clearing the fields re-enters this watcher, but mFirst is
                // cleared first, so neither branch matches.
                if (mFirstPasscode.equals("0") && !mFirst.getText().toString().isEmpty()
                        && !mSecond.getText().toString().isEmpty()
                        && !mThird.getText().toString().isEmpty()
                        && !mFourth.getText().toString().isEmpty()) {
                    mFirstPasscode = mFirst.getText().toString() + mSecond.getText().toString()
                            + mThird.getText().toString() + mFourth.getText().toString();
                    mFirst.setText("");
                    mSecond.setText("");
                    mThird.setText("");
                    mFourth.setText("");
                    mFirst.requestFocus();
                    mTitle.setText(VgTextUtil.getString("description_loginReenterPasscode"));

                } else if (mSecondPasscode.equals("0") &&
                        !mFirst.getText().toString().isEmpty()
                        && !mSecond.getText().toString().isEmpty()
                        && !mThird.getText().toString().isEmpty()
                        && !mFourth.getText().toString().isEmpty()) {

                    // Second step: the new four digits are joined and compared with the first
                    // entry.
                    mSecondPasscode = mFirst.getText().toString() + mSecond.getText().toString()
                            + mThird.getText().toString() + mFourth.getText().toString();
                    //compare with the first one
                    if (!mFirstPasscode.equals(mSecondPasscode)) {
                        // On a mismatch both markers go back to "0", returning to the first step,
                        // and the error message is shown.
                        mFirstPasscode = "0";
                        mSecondPasscode = "0";
                        mTitle.setText(VgTextUtil.getString("description_loginEnterPasscode"));
                        passcodeErrMsg.setVisibility(View.VISIBLE);
                        //clear all input
                        mFirst.setText("");
                        mSecond.setText("");
                        mThird.setText("");
                        mFourth.setText("");
                        mFirst.requestFocus();
                    } else {
                        // The fields still hold the second entry, so this equals mSecondPasscode;
                        // for example "1234" entered twice stores "1234".
                        String passcode = mFirst.getText().toString() + mSecond.getText().toString()
                                + mThird.getText().toString() + mFourth.getText().toString();
                        // Store the passcode only if it is made of digits
                        if (passcode != null && !passcode.isEmpty() && TextUtils.isDigitsOnly(passcode)) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity)
                                    .edit();
                            // The passcode switch is set to on together with the code.
                            editor.putBoolean(mActivity.getString(R.string.pref_passcode_switch), true);
                            editor.putString(mActivity.getString(R.string.pref_passcode), passcode);
                            // commit writes synchronously, so the values are on disk before the
                            // host continues.
                            editor.commit();
                        }
                        FileManager.hideKeyboard(getActivity());
                        // The host is told RESULT_OK once the two entries match.
                        mPasscode.proceed(Activity.RESULT_OK);
                    }
                }
            }
        });

        mSecond.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                verifyBackSpace(keyCode, event, mFirst);
                // Returning false lets the field also handle the key normally.
                return false;
            }
        });

        mThird.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                verifyBackSpace(keyCode, event, mSecond);
                return false;
            }
        });

        mFourth.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                verifyBackSpace(keyCode, event, mThird);
                return false;
            }
        });

        // Show soft keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the soft keyboard open for digit entry.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the first field on every resume.
        mFirst.requestFocus();
    }

    /**
     * Save back the state of the current fragment if the system have to recreate them.
     *
     * @param savedInstanceState Bundle the entered digits are written to.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        savedInstanceState.putString("firstPasscode", mFirst.getText().toString());
        savedInstanceState.putString("secondPasscode", mSecond.getText().toString());
        savedInstanceState.putString("thirdPasscode", mThird.getText().toString());
        savedInstanceState.putString("fourthPasscode", mFourth.getText().toString());
        // Only the first entry is saved, together with the current digits of each field.
        savedInstanceState.putString("enteredPasscode", mFirstPasscode);
        super.onSaveInstanceState(savedInstanceState);
    }
}
