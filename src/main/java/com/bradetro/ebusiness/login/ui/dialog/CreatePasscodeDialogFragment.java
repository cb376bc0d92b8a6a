/*
 * Shows a dialog offering to create a passcode, and the host activity, cast to Passcode, acts on
 * the choice. OK asks the host to create a passcode. Skip, or cancelling with back or an outside
 * touch, turns the passcode preference off and lets the host proceed with RESULT_OK. Every path
 * also records through EbizPreferences that the first-time prompt has been handled.
 */
package com.bradetro.ebusiness.login.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.login.Passcode;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.util.VgTextUtil;

public class CreatePasscodeDialogFragment extends DialogFragment {

    public Passcode mPasscode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPasscode = (Passcode) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = VgTextUtil.getString("title_loginCreatePasscode");
        String skip = VgTextUtil.getString("title_loginSkip");
        String positiveButtonText = VgTextUtil.getString("action_ok");
        String passcodeSharedDeviceMsg = VgTextUtil.getString("message_passcodeSharedDevice");
        
        final boolean passcodeDescription = VgTextUtil.getBoolean("has_passcode_description");

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.LoginTheme_Dialog_Exit));
        String msg = title;
        // When has_passcode_description is true, the shared-device message becomes the body and
        // the create title moves to the dialog title; otherwise the title text is the body and no
        // title is set.
        if (passcodeDescription) msg = passcodeSharedDeviceMsg;
        builder.setMessage(msg)
                .setPositiveButton(positiveButtonText, (dialog, which) -> {
                    mPasscode.createPasscode();
                    EbizPreferences.setFirstTimePasscode(requireContext());
                })
                .setCancelable(true)
                .setNegativeButton(skip, (dialog, which) -> {
                    EbizPreferences.setPasscodeSharedPreference(requireContext(), false);
                    mPasscode.proceed(Activity.RESULT_OK);
                    EbizPreferences.setFirstTimePasscode(requireContext());
                });
        if (passcodeDescription) {
            builder.setTitle(title);
        }
        return builder.create();
    }
    
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Button clicks dismiss rather than cancel, so this runs only for back or outside touches
        // and mirrors the Skip button.
        EbizPreferences.setPasscodeSharedPreference(requireContext(), false);
        mPasscode.proceed(Activity.RESULT_OK);
        EbizPreferences.setFirstTimePasscode(requireContext());
    }
}
