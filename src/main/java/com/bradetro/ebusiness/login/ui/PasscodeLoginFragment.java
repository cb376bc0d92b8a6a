/*
 * Presents a four-box passcode screen that compares the joined digits with the passcode stored in
 * default shared preferences once the fourth digit is typed, and renews the login over the network
 * on a match. Each box's text watcher moves focus forward, and key listeners on boxes two to four
 * hand backspace to the previous box. The host activity, cast to Passcode in onAttach, receives
 * every outcome: proceed after a saved renewal, initiateLogin on failure or after repeated misses.
 * The fragment is its own Retrofit callback, so the renew request's reply lands in onResponse or
 * onFailure.
 */
package com.bradetro.ebusiness.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.Injector;
import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.login.Passcode;
import com.bradetro.ebusiness.login.util.LoginUtils;
import com.bradetro.ebusiness.login.util.UrlUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasscodeLoginFragment extends Fragment implements Callback<Login> {

    /**
     * The four single-digit boxes in entry order; the fourth box's watcher joins their texts to
     * form the attempt.
     */
    public EditText mFirst, mSecond, mThird, mFourth;
    public Passcode mPasscode;
    /**
     * Count of wrong attempts so far; the code here only increases it and never resets it, and
     * once it reaches 5 the next wrong attempt goes to initiateLogin(true).
     */
    public int missedPasscode = 0;
    public Context mContext;
    /**
     * Layout stub made visible once the passcode matches, before the renew request is sent.
     */
    public ViewStub stub;
    /**
     * Set only when the host implements Injector; the renew call reads its headers, so that path
     * needs such a host.
     */
    public Headers mHeaders;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host activity does not implement Passcode; every result
        // of this screen goes through this reference.
        mPasscode = (Passcode) context;
        if (context instanceof Injector) {
            mHeaders = ((Injector) context).getHeaders();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {
        View root = inflater.inflate(R.layout.fragment_login_passcode, parent, false);
        // The title and cancel button of the shared layout are hidden on this login screen.
        root.findViewById(R.id.passcode_title).setVisibility(View.GONE);
        root.findViewById(R.id.passcode_cancel_btn).setVisibility(View.GONE);
        stub = root.findViewById(R.id.stub_import);
        mFirst = root.findViewById(R.id.passcode_first_input);
        mSecond = root.findViewById(R.id.passcode_second_input);
        mThird = root.findViewById(R.id.passcode_third_input);
        mFourth = root.findViewById(R.id.passcode_fourth_input);

        // Replaces each literal two-character backslash-n sequence in the text with the system
        // line separator, so the policy text breaks over lines.
        String copyRightText =VgTextUtil.getString("description_loginPolicy").replace("\\n", System.getProperty("line.separator"));
        ((TextView) root.findViewById(R.id.textView_copyright)).setText(copyRightText);
       
        ((TextView) root.findViewById(R.id.login_forgot_passcode)).setText(VgTextUtil.getString("description_loginForgotPasscode"));

        TextView passcodeErrMsg = root.findViewById(R.id.passcode_error_msg);
        passcodeErrMsg.setText(VgTextUtil.getString("description_loginPasscodeNotMatch"));
        
        mFirst.addTextChangedListener(new TextValidator(mFirst) {
            @Override
            public void validate(TextView textView, String text) {
                // Only the first box clears the mismatch message, so the message goes away as soon
                // as a new attempt starts.
                if(PasscodeFragment.validateInputText(text)) {
                    mSecond.requestFocus();

                    if(passcodeErrMsg.getVisibility() == View.VISIBLE) {
                        passcodeErrMsg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mSecond.addTextChangedListener(new TextValidator(mSecond) {
            @Override
            public void validate(TextView textView, String text) {
                if(PasscodeFragment.validateInputText(text)) {
                    mThird.requestFocus();
                }
            }
        });

        mThird.addTextChangedListener(new TextValidator(mThird) {
            @Override
            public void validate(TextView textView, String text) {
                if(PasscodeFragment.validateInputText(text)) {
                    mFourth.requestFocus();
                }
            }
        });

        mFourth.addTextChangedListener(new TextValidator(mFourth) {
            @Override
            public void validate(TextView textView, String text) {
                // A valid fourth digit is what triggers the check; the other boxes only move
                // focus.
                if(PasscodeFragment.validateInputText(text)) {
                    final Context context = mContext;
                    String input = "".concat(mFirst.getText().toString()).concat(mSecond.getText().toString())
                            .concat(mThird.getText().toString()).concat(mFourth.getText().toString());

                    boolean isValidUser = false;
                    // Non-digit input skips the lookup and counts as a miss; a missing stored
                    // passcode gives null, which equalsIgnoreCase never matches.
                    if(TextUtils.isDigitsOnly(input)) {
                        String mPrefsPass = PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(context.getString(R.string.pref_passcode), null);
                        if(input.equalsIgnoreCase(mPrefsPass)) {
                            isValidUser = true;
                        }
                    }

                    if(isValidUser) {
                        if (stub != null) {
                            // Setting a ViewStub visible inflates its layout the first time.
                            stub.setVisibility(View.VISIBLE);
                        }
                        final Login login = PersistentSharedPreferences.readCredentials(requireContext());
                        final String baseUrl = "https://www.vendor.example";
                        final String url = baseUrl.concat(getString(R.string.service_renew_eid_url));
                        // The URL in the renew.eid.url argument wins, and the default built from
                        // the base and the string resource is used only when that key is absent;
                        // requireArguments throws if the fragment has no arguments at all.
                        String pathInfo = requireArguments().getString("renew.eid.url", url);

                        Map<String, String> urlParts = UrlUtils.getLoginUrlParts(pathInfo);
                        // An empty map means the URL could not be parsed, in which case no request
                        // is sent.
                        if(!urlParts.isEmpty()) {
                            // Sends the full URL as the path and only the scheme and host as the
                            // base, together with the stored business entity's encrypted id; the
                            // reply comes back to this fragment's onResponse or onFailure.
                            LoginUtils.renewLoginUserNoPath(pathInfo, mHeaders.getHeaders(), urlParts.get("base"), login.businessEntity.encryptedId, PasscodeLoginFragment.this);
                        }
                    } else {
                        // Trace: the counter starts at 0 and each of the first five misses adds
                        // one, so the sixth wrong attempt finds 5 and hands off to a full login.
                        if(missedPasscode >= 5) {
                            mPasscode.initiateLogin(true);
                        } else {
                            passcodeErrMsg.setVisibility(View.VISIBLE);
                            ++missedPasscode;
                            // Clearing all four boxes and refocusing the first lets the user start
                            // a fresh attempt.
                            mFirst.setText("");
                            mSecond.setText("");
                            mThird.setText("");
                            mFourth.setText("");
                            mFirst.requestFocus();
                        }
                    }
                }
            }
        });

        // Each listener returns false, so the key event is not consumed and normal deletion still
        // happens in the box.
        mSecond.setOnKeyListener((v, keyCode, event) -> {PasscodeFragment.verifyBackSpace(keyCode, event, mFirst); return false;});
        mThird.setOnKeyListener((v, keyCode, event) -> {PasscodeFragment.verifyBackSpace(keyCode, event, mSecond); return false;});
        mFourth.setOnKeyListener((v, keyCode, event) -> {PasscodeFragment.verifyBackSpace(keyCode, event, mThird); return false;});

        return root;
    }

    @Override
    public void onFailure(Call<Login> call, Throwable t) {
        // A network or conversion failure falls back to a regular login with false.
        mPasscode.initiateLogin(false);
    }


    @Override
    public void onResponse(Call<Login> call, Response<Login> response) {
        // A non-2xx reply, or a fragment that is no longer attached and so has no context, is
        // handled like a failure.
        if(response.isSuccessful() && getContext() != null) {
            Login login = response.body();
            // Credentials are stored before proceed, so whatever runs next reads the renewed
            // login.
            PersistentSharedPreferences.saveCredentials(getContext(), login);
            mPasscode.proceed(Activity.RESULT_OK);
        } else {
            mPasscode.initiateLogin(false);
        }
    }
}
