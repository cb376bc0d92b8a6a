/*
 * Runs a two-step vertical stepper form for editing a user's leaderboard entry: step 0 collects a
 * display name plus terms acceptance, and step 1 picks an avatar from a grid. It acts as the view
 * for a presenter that must be set through setPresenter before onCreateView, because view creation
 * reads the title, period and step data from it at once. Text, checkbox and avatar events run
 * through checkDisplayNameStep or the avatar listener, which push values into the presenter and
 * mark the active step completed or uncompleted. sendData hands the save to the presenter, whose
 * callbacks close the activity on success or mark the step completed again on error. Both progress
 * messages share one lazily created ProgressDialog.
 */
package com.bradetro.ebusiness.ui.leaderboard.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.leaderboard.EditLeaderboardContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperForm;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperFormLayout;
import com.bradetro.ebusiness.util.VgTextUtil;

public class EditLeaderboardFragment extends Fragment implements EditLeaderboardContract.View, VerticalStepperForm {

    /**
     * Set through setPresenter. onCreateView and createStepContentView dereference it without a
     * null check, so it must be set before the view is created; only onActivityCreated guards
     * against null.
     */
    public EditLeaderboardContract.Presenter mPresenter;

    /**
     * Found in onCreateView. checkDisplayNameStep, onStepOpening, the avatar listener and
     * onSaveError all call into it, so they assume the view already exists.
     */
    public VerticalStepperFormLayout verticalStepperForm;
    public View mainView;
    /**
     * Null until the first showProgressDialog call, then kept and reused for both the save message
     * and the name-generation message.
     */
    public ProgressDialog progressDialog;

    // Display Name Step
    public AppCompatCheckBox mAcceptTermsCheck;
    public AppCompatTextView mAcceptTermsText;
    /**
     * Assigned only when step 0 content is built. The text watcher, onStepOpening(0) and
     * showGeneratedName read it, so they depend on step 0 having been created first.
     */
    public AppCompatEditText mDisplayNameValueEditText;

    // Avatar Step
    public AvatarAdapter mAvatarAdapter;

    /**
     * Fragments are recreated through this no-argument constructor, after which the presenter has
     * to be supplied again through setPresenter, because it is not saved in the bundle.
     */
    public EditLeaderboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts the presenter only once the host activity exists. The null check covers a
        // fragment that was recreated without a presenter.
        super.onActivityCreated(savedInstanceState);

        if (mPresenter != null)
            mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_leaderboard,
                container, false);

        // With attachToRoot false, inflate returns the inflated root itself, and the fields are
        // only wired when that root is present.
        if (view != null) {
            mainView = view.findViewById(R.id.main_view);

            TextView title, period;
            title = (AppCompatTextView) mainView.findViewById(R.id.title);
            period = (AppCompatTextView) mainView.findViewById(R.id.period);

            title.setText(mPresenter.getEditableUser().getLeaderboardTitle());
            period.setText(mPresenter.getPeriod());

            // Colors
            int primaryColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            int primaryDarkColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);

            // The array order fixes the step numbers: index 0 is the display name step and index 1
            // is the avatar step, matching the switch cases in createStepContentView and
            // onStepOpening.
            String[] steps = {
                    VgTextUtil.getString("title_editLeaderboardDisplayName"),
                    VgTextUtil.getString("title_editLeaderboardAvatar")

            }
                    ;

            verticalStepperForm = (VerticalStepperFormLayout) mainView.findViewById(R.id.vertical_stepper_form);
            // This fragment is passed as the VerticalStepperForm whose methods supply the step
            // views, react to step openings and perform sendData.
            VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm, steps, this, getActivity())
                    .nextButtonLabel(VgTextUtil.getString("action_editLeaderboardContinue"))
                    .doneButtonLabel(VgTextUtil.getString("action_editLeaderboardSave"))
                    .confirmStepTitle(VgTextUtil.getString("title_editLeaderboardConfirm"))
                    .primaryColor(primaryColor)
                    .primaryDarkColor(primaryDarkColor)
                    .displayBottomNavigation(true)
                    .init();
        }

        return view;
    }

    @Override
    public View createStepContentView(int stepNumber) {
        // Stays null for any step number other than 0 or 1.
        View stepContent = null;

        switch (stepNumber) {
            case 0 : {

                // Display Name

                LinearLayoutCompat stepView = (LinearLayoutCompat) LayoutInflater.from(getContext()).inflate(R.layout.step_display_name_leaderboard, null, false);
                // The step view was inflated without a parent, so the root's XML layout params
                // were dropped. This sets full width and wrap-content height explicitly.
                stepView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView displayNameDescription, displayNameGenerateDescription, displayNameNote;
                Button displayNameGenerate;
                LinearLayout acceptTermsContainer;

                AppCompatTextView displayNameTitle = (AppCompatTextView) stepView.findViewById(R.id.title);
                 displayNameDescription = (AppCompatTextView) stepView.findViewById(R.id.description);
                 displayNameGenerateDescription = (AppCompatTextView) stepView.findViewById(R.id.generate_description);
                 displayNameGenerate = (AppCompatButton) stepView.findViewById(R.id.generate);
                 displayNameNote = (AppCompatTextView) stepView.findViewById(R.id.note);
                 acceptTermsContainer = (LinearLayout) stepView.findViewById(R.id.accept_terms_container);
                 mAcceptTermsCheck = (AppCompatCheckBox) stepView.findViewById(R.id.accept_terms);
                mAcceptTermsText = (AppCompatTextView) stepView.findViewById(R.id.accept_terms_text);
                mDisplayNameValueEditText = (AppCompatEditText) stepView.findViewById(R.id.display_name_value);

                displayNameTitle.setText(VgTextUtil.getString("description_editLeaderboardDisplayName"));
                displayNameDescription.setText(VgTextUtil.getString("description_editLeaderboardDisplayNameInstruction"));
                displayNameGenerateDescription.setText(VgTextUtil.getString("description_editLeaderboardGenerate"));
                displayNameGenerate.setText(VgTextUtil.getString("action_editLeaderboardGenerate"));

                displayNameGenerate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.generateDisplayName();
                    }
                });

                displayNameNote.setText(VgTextUtil.getString("description_editLeaderboardDisplayNameNote"));

                // Accept the Terms and Conditions only if is necessary
                acceptTermsContainer.setVisibility(mPresenter.hasAcceptedTerms() ? View.GONE : View.VISIBLE);

                mDisplayNameValueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                mDisplayNameValueEditText.setHint(VgTextUtil.getString("title_editLeaderboardDisplayName"));
                // The initial value is set before the watcher is attached, so it does not trigger
                // validation. onStepOpening(0) validates it when the step opens.
                mDisplayNameValueEditText.setText(mPresenter.getDisplayName());
                mDisplayNameValueEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Revalidates on every change, pairing the new text with the checkbox's
                        // current state.
                        checkDisplayNameStep(s.toString(), mAcceptTermsCheck.isChecked());

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Posted so the caret moves to the end of the text after the view has processed
                // the new text, instead of staying at position 0.
                mDisplayNameValueEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        mDisplayNameValueEditText.setSelection(mDisplayNameValueEditText.getText().length());
                    }
                });

                InputFilter[] filterArray = new InputFilter[1];

                // Installed after the initial setText, so only later text is cut to 55 characters:
                // typed, pasted or generated names.
                filterArray[0] = new InputFilter.LengthFilter(55);

                mDisplayNameValueEditText.setFilters(filterArray);

                // Prepare terms and conditions
                ResourcesUtils.prepareTermsAndConditionsCheckbox(getContext(), mAcceptTermsText,
                        mPresenter.getTermsAndConditions(),  mPresenter.getLeaderboardMoreInfo(), mPresenter.getMoreInfo());

                // The checkbox is initialised before its listener is attached, so restoring the
                // accepted state does not run validation.
                mAcceptTermsCheck.setChecked(mPresenter.hasAcceptedTerms());
                mAcceptTermsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Checking the status for the step
                        checkDisplayNameStep(mDisplayNameValueEditText.getText().toString(), isChecked);

                    }
                });

                stepContent = stepView;

            }
            break;
            case 1 : {


                // Avatars

                LinearLayoutCompat stepView = (LinearLayoutCompat) LayoutInflater.from(getContext()).inflate(R.layout.step_avatar_leaderboard, null, false);

                TextView avatarDescription;
                RecyclerView avatars;

                avatarDescription = (AppCompatTextView) stepView.findViewById(R.id.description);
                avatars = (RecyclerView) stepView.findViewById(R.id.avatars);

                // A 3-column vertical grid. GridLayoutManager is a subclass of
                // LinearLayoutManager, so the variable type accepts it.
                LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                avatars.setLayoutManager(layoutManager);

                mAvatarAdapter = new AvatarAdapter(null, mPresenter.getAvatars(90));
                // Preselects the presenter's stored avatar id, which onStepOpening(1) later reads
                // back through getSelectedAvatarId.
                mAvatarAdapter.setSelectedAvatarId(mPresenter.getSelectedAvatar());
                mAvatarAdapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
                    @Override
                    public void onAvatarClick(Integer avatarId) {
                        // Clicks without an id are ignored. A click with an id stores it in the
                        // presenter and completes the step at once, so no extra confirmation is
                        // needed.
                        if(avatarId != null) {

                            mPresenter.setAvatar(avatarId);

                            verticalStepperForm.setActiveStepAsCompleted();
                        }
                    }
                });

                avatars.setAdapter(mAvatarAdapter);

                avatarDescription.setText(VgTextUtil.getString("description_editLeaderboardAvatarInstruction"));

                stepContent = stepView;

            }
            break;
        }

        return stepContent;

    }

    @Override
    public void onStepOpening(int stepNumber) {

        // Revalidates each step as it opens, so the stepper's completed state matches the input
        // already present, for example a restored name or avatar.
        switch (stepNumber) {
            case 0 : {
                checkDisplayNameStep(mDisplayNameValueEditText.getText().toString(), mAcceptTermsCheck.isChecked());
            }
            break;
            case 1 : {
                int selectedAvatar = mAvatarAdapter.getSelectedAvatarId();

                // Only ids above 0 count as a selection. An adapter reporting 0 leaves the step
                // uncompleted until an avatar is clicked.
                if(selectedAvatar > 0) {

                    verticalStepperForm.setActiveStepAsCompleted();
                    mPresenter.setAvatar(selectedAvatar);

                } else {
                    verticalStepperForm.setActiveStepAsUncompleted("");
                }

            }
            break;
        }
    }

    @Override
    public void sendData() {
        // Delegates saving to the presenter. The outcome comes back through onSaveSuccess or
        // onSaveError.
        mPresenter.startSaveProcess();
    }

    /**
     * Trims the name and completes the step only when it is non-empty and the terms box is ticked.
     * For example, "  Ann " with the box ticked stores "Ann" in the presenter. "   " trims to
     * empty, so the step is uncompleted and the presenter keeps whatever name it had before.
     */
    public final void checkDisplayNameStep(String displayName, boolean isChecked) {

        displayName = displayName.trim();

        if(!displayName.isEmpty() && isChecked) {

            verticalStepperForm.setActiveStepAsCompleted();
            mPresenter.setDisplayName(displayName);


        } else {
            verticalStepperForm.setActiveStepAsUncompleted("");
        }

    }

    @Override
    public void onSaveSuccess() {

        // Reports RESULT_OK to the activity that started the host for a result, then closes the
        // host.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

    }

    @Override
    public void onSaveError() {

        // After a failed save, marks the active step completed again.
        verticalStepperForm.setActiveStepAsCompleted();

    }

    @Override
    public void showGeneratedName(String generatedName) {

        // setText fires the text watcher, so a generated name is validated at once and, if the
        // terms box is ticked, stored in the presenter. The 55-character filter also applies here.
        mDisplayNameValueEditText.setText(generatedName);
        mDisplayNameValueEditText.post(new Runnable() {
            @Override
            public void run() {
                mDisplayNameValueEditText.setSelection(mDisplayNameValueEditText.getText().length());
            }
        });

    }

    @Override
    public void setPresenter(EditLeaderboardContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void handleUnauthorized() {

        VolumesFragmentUtils.handleUnauthorized(getActivity());

    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached. Methods here that call getActivity, such as
        // onSaveSuccess and showErrorSnackBar, need that attachment.
        return isAdded();
    }

    @Override
    public void toggleLoadingView(boolean isLoading) {

    }

    @Override
    public void showErrorSnackBar(String error) {

        // A non-null error is looked up through LocalizeStringUtils.getString, the same as the
        // generic service-failure fallback used when it is null.
        if(error != null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), LocalizeStringUtils.getString(error), Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), LocalizeStringUtils.getString("description_serviceFailError"), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showNoDataFound(boolean isVisible) {

    }

    @Override
    public void showSaveProgressDialog() {

        showProgressDialog(VgTextUtil.getString("title_editLeaderboardSaveProgress"));

    }

    @Override
    public void showGenerateNameProgressDialog() {

        showProgressDialog(VgTextUtil.getString("title_editLeaderboardGenerateDisplayNameProgress"));

    }

    @Override
    public void dismissProgressDialog() {

        // Skips dialogs that were never created or are already hidden.
        if(progressDialog != null && progressDialog.isShowing()) {
           progressDialog.dismiss();
        }

    }

    public final void showProgressDialog(String message) {

        // Created once and then reused. A call while the dialog is showing only replaces its
        // message.
        if(progressDialog == null) {
            progressDialog =  new ProgressDialog(getActivity());
        }

        // Not cancelable, so it can only be closed through dismissProgressDialog, not with the
        // back key or an outside touch.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);

        progressDialog.show();

    }



}
