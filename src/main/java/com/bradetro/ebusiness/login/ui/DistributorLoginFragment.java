/*
 * Shows a distributor sign-in form, sends the entered credentials through Retrofit and hands the
 * returned Login to the hosting activity. onAttach takes the request headers and the success
 * listener from the host context, and onCreateView applies optional URL, layout and market
 * overrides from the arguments before setupFragment wires the views and restores remembered data,
 * then setupLabels fills the texts. A button tap runs loginClick, which shows a progress panel,
 * checks connectivity and input, stores or clears the remember-me data and enqueues the call with
 * this fragment as its callback. onResponse and onFailure then pass the result to the listener or
 * to onError.
 */
package com.bradetro.ebusiness.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.android.library.utilities.Injector;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.login.LoginType;
import com.bradetro.ebusiness.login.network.LoginService;
import com.bradetro.ebusiness.ui.LinkedClickableSpan;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.util.Map;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the Retrofit callback for its own login call, so results arrive on this instance in
 * onResponse or onFailure.
 */
public class DistributorLoginFragment extends Fragment implements Callback<Login> {

    /**
     * From parent activities
     */
    public OnLoggedInListener<Login> mCallback;
    /**
     * Header source taken from the host when the host implements Injector; otherwise it stays
     * null.
     */
    public Headers mHeaders;
    /**
     * Header map given to LoginService; it is read from mHeaders only when the fragment has
     * arguments.
     */
    public Map<String, String> headers;
    /**
     * Full login endpoint: a fixed base plus a path resource, unless the "login.url" argument
     * replaces it.
     */
    public String url;

    /**
     * UI references
     */
    public EditText mUserTextView;
    public EditText mPasswordTextView;
    public AppCompatTextView mPrivacyNoteTextView;
    public TextView mRememberMeTextView;
    public TextView mCopyrightTextView;
    public Switch mRememberMeCheckbox;
    public View mMainView;
    public Button mLoginButton;
    public View mProgressBar;

    /**
     * Local variables
     */
    public LoginType mLoginType;

    /**
     * Constructor
     */
    public DistributorLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        /* Get the request headers from the parent. */
        if (context instanceof Injector) {
            mHeaders = ((Injector) context).getHeaders();
        }

        /* This makes sure that the activities that use this fragment have implemented the callback interfaces,
         * if not, it throws an exception.
         */
        try {
            // The generic type is erased, so at runtime this only checks that the host implements
            // the interface; a failure is rethrown with a message naming the required interface.
            mCallback = (OnLoggedInListener<Login>) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + OnLoggedInListener.class.getName());
        }

        /* Set login type. */
        mLoginType = LoginType.DIST;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.fragment_login;
        url = "https://www.store.example" + getString(R.string.service_dist_url);
        String market = "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each argument falls back to its default when its key is absent, and an empty market
            // leaves the market label untouched.
            url = bundle.getString("login.url", url);
            layout = bundle.getInt("login.layout", R.layout.fragment_login);
            market = bundle.getString("login.market", "");
            headers = mHeaders.getHeaders();
        }

        /* Create the fragment view. */
        mMainView = inflater.inflate(layout, container, false);

        /* Setup fragment. */
        setupFragment();
        // setupLabels uses views looked up in setupFragment, so it must run second.
        setupLabels();

        if (!market.isEmpty()) {
            TextView title = mMainView.findViewById(R.id.market_selected_value);
            // Some layouts passed through "login.layout" may lack the market label, so a missing
            // view is skipped.
            if (title != null) {
                title.setText(market);
            }
        }

        return mMainView;
    }

    /**
     * This method sets up the rest of required method calls for this fragment.
     */
    public void setupFragment() {
        /* Get login UI references. */
        mUserTextView = mMainView.findViewById(R.id.login_username);
        mPasswordTextView = mMainView.findViewById(R.id.login_password);
        mRememberMeTextView = mMainView.findViewById(R.id.login_rememberme);
        mRememberMeCheckbox = mMainView.findViewById(R.id.login_rememberme_switch);
        mPrivacyNoteTextView = mMainView.findViewById(R.id.login_app_privacy_note);
        mCopyrightTextView = mMainView.findViewById(R.id.login_app_copyright_year);

        /* Add click listener for the login button. */
        mLoginButton = mMainView.findViewById(R.id.login_btn);
        mLoginButton.setOnClickListener(view -> loginClick());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String username = "";
        String loginType = "";
        String savedUser = sp.getString("username", "");
        String savedLoginType = sp.getString("loginType", "");
        if (!savedLoginType.isEmpty()) {
            // The two saved values are rejoined as "name:type" so one tokenizer loop can split
            // them; for example "USER1" with type t becomes "USER1:t", giving username "USER1" and
            // loginType t.
            savedUser += ":" + savedLoginType;
        }

        /* If the remember me data exists, populate the fields. */
        if (savedUser != null && !savedUser.equals("")) {
            StringTokenizer tokenizer = new StringTokenizer(savedUser, ":");
            // Counts tokens: token 0 becomes the username and each later token overwrites
            // loginType, so "A:B:C" yields username "A" and loginType "C".
            int x = 0;
            while (tokenizer.hasMoreElements()) {
                if (x == 0) {
                    username = tokenizer.nextToken();
                } else {
                    loginType = tokenizer.nextToken();
                }
                ++x;
            }
        }

        /* Do the rest of the remember me function only if there's data stored. */
        if (!TextUtils.isEmpty(savedUser)) {
            mUserTextView.setText(username);
            // The username is already filled, so focus goes to the password field.
            mPasswordTextView.requestFocus();

            if (loginType != null) {
                // Only the EMP type changes the radio selection; any other value leaves the
                // layout's default choice.
                if (loginType.equals(LoginType.EMP.toString())) {
                    RadioButton empRadioBtn = mMainView.findViewById(R.id.radio_emp);
                    if (empRadioBtn != null) {
                        empRadioBtn.setChecked(true);
                    }
                }
            }
            // Reflecting the stored data in the switch means the next login saves again unless the
            // user turns it off.
            mRememberMeCheckbox.setChecked(true);
        }
    }

    /**
     * This method implements the calls to edit the label's text.
     */
    public void setupLabels() {
        TextInputLayout user = mMainView.findViewById(R.id.login_username_til);
        TextInputLayout pass = mMainView.findViewById(R.id.login_password_til);
        pass.setTypeface(Typeface.SANS_SERIF);
        // The password visibility eye is added only while this feature toggle is enabled.
        if (FeatureToggleUtils.isEnabled("cx10_9130")) {
            pass.setPasswordVisibilityToggleEnabled(true);
            pass.setPasswordVisibilityToggleDrawable(R.drawable.eye_password_selector);
        }

        // The username layout is optional here, while the password layout is used without a check.
        if (user != null)
            user.setHint(VgTextUtil.getString("title_loginUsername"));

        pass.setHint(VgTextUtil.getString("title_loginPassword"));
        mRememberMeTextView.setText(VgTextUtil.getString("title_loginRememberMe"));
        mLoginButton.setText(VgTextUtil.getString("action_login"));

        String copyright = VgTextUtil.getString("description_loginPolicy");
        String lineSeparator = System.getProperty("line.separator");
        if (lineSeparator != null) {
            // The text holds literal backslash-n pairs, which are swapped for real line breaks;
            // for example "A\nB" shows A and B on two lines.
            copyright = copyright.replace("\\n", lineSeparator);
        }
        mCopyrightTextView.setText(copyright);

        String notePrivacyPolicy = VgTextUtil.getString("notePrivacyPolicy") + " ";
        String text = notePrivacyPolicy + VgTextUtil.getString("titlePrivacyPolicy");
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
        // The clickable span covers only the appended title: with note "Read our " (9 chars,
        // trailing space included) and a 14-char title, it spans 9 to 23.
        spannableText.setSpan(new LinkedClickableSpan(view -> {
            String noteConverted = VgTextUtil.getString("titlePrivacyPolicy").replace(".", "");
            // Opens the privacy page URL resolved by ServiceUtils in a browser tab.
            WebViewUtils.openChromeTab(getActivity(), ServiceUtils.resolveBaseParams(getContext(), "url_privacy_policy"));
        }), notePrivacyPolicy.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyNoteTextView.setText(spannableText, TextView.BufferType.EDITABLE);
        // Without LinkMovementMethod the clickable span would not receive taps.
        mPrivacyNoteTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyNoteTextView.setClickable(true);

        try {
            // Reads the installed version name; if the package lookup fails, the error is logged
            // and the version label keeps its layout text.
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            String version = VgTextUtil.getString("title_loginVersion") + " " + pInfo.versionName;

            TextView textView = mMainView.findViewById(R.id.login_app_version);
            textView.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            FileManager.logError(e);
        }
    }

    /**
     * This method implements the actions taken for the login button click.
     */
    public void loginClick() {
        mPasswordTextView.clearFocus();
        mUserTextView.clearFocus();
        // On the first tap the ViewStub is inflated, which replaces it in the hierarchy, so later
        // taps no longer find it and reuse the cached panel.
        if (mMainView.findViewById(R.id.stub_import) != null) {
            mMainView.findViewById(R.id.stub_import).setVisibility(View.VISIBLE);
            mProgressBar = mMainView.findViewById(R.id.panel_import);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        Context mContext = requireContext();
        // Connectivity is checked before the fields, and either failure goes to onError, which
        // hides the panel again.
        if (FileManager.isNetworkAvailable(mContext)) {
            CharSequence username = mUserTextView.getText();
            CharSequence password = mPasswordTextView.getText();

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // The remember-me choice is stored before the request, whatever its outcome.
                saveIfRememberMeIsSelected();

                // The username is trimmed and upper-cased and the password only trimmed; for
                // example " ab12 " is sent as "AB12".
                String user = username.toString().trim().toUpperCase();
                String pass = password.toString().trim();

                /* Send the request to the login server. */
                LoginService loginService = new LoginService("https://www.store.example", headers);
                Call<Login> login = loginService.getLoginNoPath(url, user, pass);
                // Asynchronous: the result comes back through onResponse or onFailure on this
                // fragment.
                login.enqueue(this);
            } else {
                onError("description_loginError");
            }
        } else {
            onError("description_networkError");
        }

        // The keyboard is hidden on every path, including the error paths.
        FileManager.hideKeyboard(requireActivity());
    }

    /**
     * This method saves the username if the remember me switch is checked.
     */
    public void saveIfRememberMeIsSelected() {
        // The raw field text is stored, not the trimmed, upper-cased form sent to the server.
        String mUsername = null;
        if (mUserTextView.getText() != null) {
            mUsername = mUserTextView.getText().toString();
        }

        if (mRememberMeCheckbox.isChecked()) {
            Context context = requireContext();
            LoginType loginType = mLoginType;
            // With the switch on but an empty username, nothing is written and any earlier saved
            // values stay.
            if (!TextUtils.isEmpty(mUsername)) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();

                editor.putString("username", mUsername);
                if (loginType != null) {
                    // mLoginType is set to DIST in onAttach, so the type is normally written with
                    // the name.
                    editor.putString("loginType", loginType.toString());
                }
                // commit writes synchronously on the calling thread before the request is
                // enqueued.
                editor.commit();
            }
        } else {
            // With the switch off, both keys are removed so the next launch shows an empty form.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("username");
            editor.remove("loginType");
            editor.commit();
        }
    }

    /**
     * This method implements functionality when the service call finishes with an error.
     *
     * @param errorKey   The key for the hash map that contains the error message.
     */
    public void onError(String errorKey) {
        // Skipped when the fragment is detached, since the Toast needs a context and a network
        // callback can arrive after the user has left.
        if (getContext() != null) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), VgTextUtil.getString(errorKey), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
        // Transport or parsing failures all map to one generic service-failure message.
        onError("description_serviceFailError");
    }

    @Override
    public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
        if (response.isSuccessful()) {
            // Only successful status codes reach the listener; Retrofit can give a null body here
            // when the response is empty.
            mCallback.onLoginSuccess(response.body());
        } else {
            // Non-success statuses show the same message as empty input.
            onError("description_loginError");
        }
    }
}
