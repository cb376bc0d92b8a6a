/*
 * Lets the user turn passcode protection on or off and start a passcode change. The on/off state
 * is kept as a boolean under pref_passcode_switch in the default shared preferences. onCreateView
 * reads that flag to set the checkbox and enable the change link, then listens for toggles. Each
 * toggle saves the flag, and turning it on opens LoginActivity with request code 99, while the
 * change link opens the same screen with code 100. When the code-99 result is not RESULT_OK,
 * onActivityResult unchecks the box, which fires the listener again, saves false and disables the
 * link.
 */
package com.bradetro.ebusiness.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

public class PasscodeSettingsFragment extends BaseFragment {

    @BindView(R.id.idChangePasscode)
    public TextView changePasscode;

    @BindView(R.id.idPasscodeCheckBox)
    public CheckBox check;

    public Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Context context = requireContext();
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean isEnableTouch = prefs.getBoolean(context.getString(R.string.pref_passcode_switch), false);

        View view = inflater.inflate(R.layout.fragment_passcode_settings, container, false);

        // Must run before check and changePasscode are used below, since it fills those fields;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        final boolean hasPasscodeDescription = RemoteConfigRepository.getInstance().getBoolean("has_passcode_description");
        final TextView tv = view.findViewById(R.id.idPasscodeLabel);
        final TextView tvDescription = view.findViewById(R.id.tvPasscodeDescription);
        final String label = "title_passcodeEnable";
        tv.setText(VgTextUtil.getString(label));
        final String enablePasscodeMessage = VgTextUtil.getString("message_passcodeSharedDevice");
        tvDescription.setText(enablePasscodeMessage);
        tvDescription.setVisibility(hasPasscodeDescription ? View.VISIBLE : View.GONE);
        // Set before the listener is attached further down, so restoring the saved state neither
        // rewrites the preference nor launches LoginActivity.
        check.setChecked(isEnableTouch);
        changePasscode.setText(VgTextUtil.getString("title_passcodeChange"));
        changePasscode.setEnabled(isEnableTouch);
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final Context c = requireContext();
            final SharedPreferences p = PreferenceManager
                    .getDefaultSharedPreferences(c);
            final SharedPreferences.Editor editor = p.edit();
            editor.putBoolean(c.getString(R.string.pref_passcode_switch),
                    isChecked);
            // commit writes synchronously, so the flag is stored before LoginActivity starts.
            editor.commit();
            changePasscode.setEnabled(isChecked);
            if (isChecked) {
                setPassCode(99);
                AnalyticsUtils.trackScreen("passcode_enable", getActivity());
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.idChangePasscode)
    public void changePassword() {
        setPassCode(100);
        AnalyticsUtils.trackScreen("passcode_change", getActivity());
    }

    public final void setPassCode(int requestCode) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setData(Uri.parse(getString(R.string.pref_passcode)));
        intent.putExtra("change_passcode", true);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 99 is handled here; a result for the change request (100) needs no action.
        switch (requestCode) {
            case 99:
                // Enabling was not confirmed, so the switch goes back off
                if (resultCode != Activity.RESULT_OK) {
                    check.setChecked(false);
                }
                break;
        }
    }
}
