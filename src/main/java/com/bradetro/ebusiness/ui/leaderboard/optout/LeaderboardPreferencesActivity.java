/*
 * Shows a screen where the user opts in or out of each leaderboard and sets the anonymous and
 * hide-market options, with saving gated on accepting the terms. onCreate binds the views, injects
 * Retrofit, builds the presenter, and then fills one switch row per leaderboard from the launching
 * intent's extras. The select-all switch and the rows keep each other in step. Save sorts the row
 * tags into activated and deactivated arrays for the presenter. The presenter reports back through
 * the contract methods: progress dialog, success, error snackbar or unauthorized.
 */
package com.bradetro.ebusiness.ui.leaderboard.optout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardOptIn;
import com.bradetro.android.module.volumesgroup.leaderboard.LeaderboardPreferencesContract;
import com.bradetro.android.module.volumesgroup.leaderboard.LeaderboardPreferencesPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class LeaderboardPreferencesActivity extends Activity implements LeaderboardPreferencesContract.View {

    /**
     * Holds one inflated row per opt-in; each row's root is cast to FrameLayout, its switch has id
     * active, and its tag is the leaderboard type read back as an Integer.
     */
    @BindView(R.id.leaderboards_linear)
    public LinearLayout leaderboardsLinear;
    @BindView(R.id.select_all)
    public SwitchCompat selectAllSwitch;
    @BindView(R.id.anonymous)
    public SwitchCompat anonymousSwitch;
    @BindView(R.id.hide_market)
    public SwitchCompat hideMarketSwitch;
    @BindView(R.id.accept_terms_container)
    public LinearLayout acceptTermsContainer;
    @BindView(R.id.accept_terms)
    public AppCompatCheckBox acceptTermsCheckBox;
    @BindView(R.id.accept_terms_text)
    public AppCompatTextView acceptTermsTextView;
    /**
     * Filled by the component in onCreate and needed there to build the repository, so injection
     * must come before the presenter is created.
     */
    @Inject
    public Retrofit retrofit;
    /**
     * Created in onCreate; setPresenter can replace it later.
     */
    public LeaderboardPreferencesContract.Presenter mPresenter;
    /**
     * Created on the first save and reused for later saves.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leaderboard_preferences);
        // Binding has to come first because the fields bound here are used by the listeners and
        // initial states set below.
        ButterKnife.bind(this);
        EBusinessApplication.instance.component().inject(this);
        mPresenter = new LeaderboardPreferencesPresenter(Injection.leaderboardRepository(this, retrofit), this);

        ((TextView)findViewById(R.id.title)).setText(VgTextUtil.getString("titleLeaderboardPreferences"));
        ((TextView)findViewById(R.id.boards_subtitle)).setText(VgTextUtil.getString("titleLeaderboard"));
        ((TextView)findViewById(R.id.boards_optin)).setText(VgTextUtil.getString("titleOptin"));
        ((TextView)findViewById(R.id.options_subtitle)).setText(VgTextUtil.getString("titleOtherOptions"));
        selectAllSwitch.setText(VgTextUtil.getString("action_inboxSelectAll"));
        anonymousSwitch.setText(VgTextUtil.getString("action_leaderboardsOptOutOptionThree"));
        hideMarketSwitch.setText(VgTextUtil.getString("actionLeaderboardsOptOutOptionFour"));
        ((AppCompatButton)findViewById(R.id.back)).setText(VgTextUtil.getString("action_back"));
        ((AppCompatButton)findViewById(R.id.save)).setText(VgTextUtil.getString("action_editLeaderboardSave"));

        // A click listener fires only on user taps, not on setChecked, so the row listeners can
        // update this switch without pushing the change back to every row.
        selectAllSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean turnOn = selectAllSwitch.isChecked();
                for (int i = 0, size = leaderboardsLinear.getChildCount(); i < size; i++) {
                    // For example, with three rows and select-all turned on, each row is checked
                    // and each row's listener then re-checks select-all, which is already on.
                    SwitchCompat optIn = ((FrameLayout) leaderboardsLinear.getChildAt(i)).findViewById(R.id.active);
                    optIn.setChecked(turnOn);
                }
            }
        });

        // Rows and initial states are filled in on every creation, including recreation from
        // saved state, so the rows and listeners are always present.
        {
            // Both extras must be present; without them the loop or the editableUser calls below
            // end in a NullPointerException.
            List<LeaderboardOptIn> optIns = getIntent().getParcelableArrayListExtra("_leaderboards");
            LeaderBoardEditableUser editableUser = getIntent().getParcelableExtra("_editable_user");

            for (LeaderboardOptIn optIn : optIns) {
                // Passing the parent with attachToRoot false applies its layout params, while
                // addView below does the attaching.
                View itemNameView = LayoutInflater.from(this).inflate(R.layout.item_leaderboard_name, leaderboardsLinear, false);
                SwitchCompat nameSwitch = itemNameView.findViewById(R.id.active);
                nameSwitch.setText(optIn.getName());
                nameSwitch.setChecked(optIn.getOptedIn());
                // Every row shares the id active, so restored state would give all rows one value.
                nameSwitch.setSaveEnabled(false);
                nameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Each change rescans every row instead of keeping a count, so with two
                        // rows and one turned off, select-all goes off.
                        if (allLeaderboardsActivated()) {
                            selectAllSwitch.setChecked(true);
                        } else {
                            selectAllSwitch.setChecked(false);
                        }
                    }
                });
                // onSave casts this tag back to Integer to build the activated and deactivated
                // arrays.
                itemNameView.setTag(optIn.getType());
                leaderboardsLinear.addView(itemNameView);
            }

            // Sets the starting state; with no rows allLeaderboardsActivated returns true, so
            // select-all starts on.
            if (allLeaderboardsActivated()) {
                selectAllSwitch.setChecked(true);
            } else {
                selectAllSwitch.setChecked(false);
            }

            ResourcesUtils.prepareTermsAndConditionsCheckbox(
                    this,
                    acceptTermsTextView,
                    editableUser.getTermsAndConditions(),
                    editableUser.getLeaderboardMoreInfo(),
                    editableUser.getMoreInfo()
            );
            acceptTermsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    findViewById(R.id.save).setEnabled(b);
                }
            });
            boolean acceptedTerms = editableUser.getAcceptedTerms();
            acceptTermsCheckBox.setChecked(acceptedTerms);
            findViewById(R.id.save).setEnabled(acceptedTerms);
            // Once the terms are accepted the checkbox is hidden, so it stays checked and save
            // stays enabled.
            acceptTermsContainer.setVisibility(acceptedTerms ? View.GONE : View.VISIBLE);
            anonymousSwitch.setChecked(editableUser.getAnonymous());
            hideMarketSwitch.setChecked(editableUser.getHideMarket());
        }
    }

    /**
     * Returns true when every row's switch is checked, and also when there are no rows.
     */
    public final boolean allLeaderboardsActivated() {
        for (int i = 0, size = leaderboardsLinear.getChildCount(); i < size; i++) {
            SwitchCompat optIn = ((FrameLayout) leaderboardsLinear.getChildAt(i)).findViewById(R.id.active);
            if (!optIn.isChecked()) return false;
        }
        return true;
    }

    @OnClick(R.id.back)
    public void onBack() {
        // Goes through onBackPressed so the fade-out transition also applies to the back button.
        onBackPressed();
    }

    @OnClick(R.id.save)
    public void onSave() {
        // Each row lands in exactly one list, in row order.
        List<Integer> activated = new ArrayList<>();
        List<Integer> deactivated = new ArrayList<>();
        for (int i = 0, size = leaderboardsLinear.getChildCount(); i < size; i++) {
            FrameLayout leaderboardRow = (FrameLayout) leaderboardsLinear.getChildAt(i);
            SwitchCompat nameSwitch = leaderboardRow.findViewById(R.id.active);
            if (nameSwitch.isChecked()) {
                activated.add((Integer)leaderboardRow.getTag());
            } else {
                deactivated.add((Integer)leaderboardRow.getTag());
            }
        }
        boolean anonymous = anonymousSwitch.isChecked();
        boolean hideMarket = hideMarketSwitch.isChecked();
        // The empty arrays only give toArray the element type; it allocates arrays of the right
        // size.
        mPresenter.saveChanges(activated.toArray(new Integer[]{}), deactivated.toArray(new Integer[]{}), anonymous, hideMarket);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation for the revealed screen; this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void toggleLoadingView(boolean visible) {
    }

    @Override
    public void handleUnauthorized() {
        // Sends the user to login and finishes this screen so back does not return to it.
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void setPresenter(LeaderboardPreferencesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the window's root view is currently shown.
        return getWindow().getDecorView().getRootView().isShown();
    }

    @Override
    public void showSaveProgressDialog() {
        if (progressDialog == null) {
            // Non-cancelable below, so the user cannot dismiss it while the save runs.
            progressDialog = new ProgressDialog(this, R.style.EbizTheme_DialogTheme);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(VgTextUtil.getString("title_editLeaderboardSaveProgress"));
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveSuccess() {
        // Tells the launching activity that the save succeeded before closing with the same
        // fade-out as back.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void showErrorSnackBar(String errorMessage) {
        // The presenter's message is treated as a key and looked up as localized text before being
        // shown.
        String localizedErrorMessage = LocalizeStringUtils.getString(errorMessage);
        Snackbar snackBar = Snackbar.make(
                findViewById(android.R.id.content),
                localizedErrorMessage,
                Snackbar.LENGTH_LONG);
        snackBar.show();
    }

    @Override
    public void showNoDataFound(boolean visible) {

    }
}
