/*
 * Drives a four-step vertical form for editing or adding a goal: title, amount, end date and
 * photo. The stepper asks createStepContentView for each step's view in step order. Each builder
 * fills its widgets from the presenter, and a matching check method marks the active step
 * completed or uncompleted and pushes valid values back to the presenter. A photo comes from the
 * gallery or the camera, passes through permission callbacks and a crop activity, and reaches the
 * presenter through onActivityResult, keyed by request code. The goal, photo URI and pending
 * camera URI are kept across recreation in the instance-state bundle. When the form is done,
 * sendData starts the presenter's save, and the presenter reports back through the contract
 * methods, ending in onSuccess.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.sharing_goal.EditSharingGoalContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.Permissions;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperForm;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperFormLayout;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the contract's view and as the stepper's callback target. Widget fields are
 * assigned only while their step view is built, so any method that reads them assumes that step
 * has already been created.
 */
public class EditSharingGoalFragment extends Fragment implements EditSharingGoalContract.View,
        VerticalStepperForm {

    //========== EditText START
    public EditText titleValueEditText;
    /**
     * Assigned in createAmountStep and read again in onStepOpening for step 1.
     */
    public EditText amountValueEditText;
    //========== EditText END

    //========== TextView START
    public TextView dateValueTextView;
    //========== TextView END

    //========== AppCompatImageView START
    public AppCompatImageView imagePreviewView;
    //========== AppCompatImageView END

    //========== VerticalStepperFormLayout START
    public VerticalStepperFormLayout verticalStepperForm;
    //========== VerticalStepperFormLayout END

    //========== View START
    public View mainView;
    //========== View END

    //========== ProgressDialog START
    public ProgressDialog progressDialog;
    //========== ProgressDialog END

    //========== Presenter START
    public EditSharingGoalContract.Presenter mPresenter;
    //========== Presenter END

    public String mOutputFilePath;

    /**
     * Holds the FileProvider content URI that the camera writes to. It is stored under
     * "goal_capture_uri" in onSaveInstanceState and read back in onActivityCreated, so the capture
     * result can still find the file if the fragment is recreated while the camera app is in
     * front.
     */
    private Uri mPendingCaptureUri;

    /**
     * Create the content view of the given step
     * @param stepNumber
     * @return
     */
    @Override
    public View createStepContentView(int stepNumber) {
        // Step numbers follow the order of the titles array built in onCreateView (0 title, 1
        // amount, 2 date, 3 photo). Any other number leaves this null.
        View skinRDInfoStepView = null;
        switch (stepNumber) {
            case 0:
                skinRDInfoStepView = createTitleStep(stepNumber);
                break;
            case 1:
                skinRDInfoStepView = createAmountStep(stepNumber);
                break;
            case 2:
                skinRDInfoStepView = createDateStep(stepNumber);
                break;
            case 3:
                skinRDInfoStepView = createPhotoStep(stepNumber);
                break;
        }

        return skinRDInfoStepView;
    }

    /**
     * Initialize Title step
     * @param stepNumber
     * @return
     */
    private View createTitleStep(int stepNumber) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // Inflated with no parent and not attached, because the stepper inserts the returned
        // layout itself.
        LinearLayout titleLayout = (LinearLayout) layoutInflater.inflate(R.layout.step_title_sharing_goal, null, false);

        TextView title = titleLayout.findViewById(R.id.title_description);
        titleValueEditText = titleLayout.findViewById(R.id.title_value);

        // setSelection below uses value.length(), so the presenter is expected to return a
        // non-null title here.
        String value = mPresenter.getGoalTitle();
        String titleDescription = LocalizeStringUtils.getString(
                "description_sharingGoalTitle");
        String titleDescriptionHint = LocalizeStringUtils.getString(
                "description_sharingGoalTitleHint");
        title.setText(titleDescription);
        titleValueEditText.setHint(titleDescriptionHint);
        titleValueEditText.setText(value);
        titleValueEditText.setSelection(value.length());
        titleValueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Every edit reruns checkTitleStep, so the step's completed state and the presenter's
        // title follow the text as it is typed.
        titleValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                checkTitleStep(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Posted so that the cursor is moved to the end of the prefilled text again once the view
        // has been attached to the stepper.
        titleValueEditText.post(new Runnable() {
            @Override
            public void run() {
                titleValueEditText.setSelection(titleValueEditText.getText().length());
            }
        });

        //Filter the maximum length of EditText
        InputFilter[] filterArray = new InputFilter[1];
        // Caps the title at 55 characters. setFilters replaces the EditText's existing filter
        // array with this single-filter array.
        filterArray[0] = new InputFilter.LengthFilter(55);
        titleValueEditText.setFilters(filterArray);

        return titleLayout;
    }

    /**
     * Check title Step
     * @param value
     */
    public final void checkTitleStep(String value) {
        // A title made only of spaces counts as empty. A valid title is stored trimmed, so "  Trip
        // " is saved as "Trip". While the step is uncompleted, the presenter keeps its previous
        // title.
        value = value.trim();
        if(!value.isEmpty()) {
            verticalStepperForm.setActiveStepAsCompleted();
            mPresenter.setGoalTitle(value);
        } else {
            verticalStepperForm.setActiveStepAsUncompleted(
                    getString(R.string.vertical_form_stepper_form_current_step_uncompleted_alert));
        }
    }

    /**
     * Initialize amount step
     * @param stepNumber
     * @return
     */
    private View createAmountStep(int stepNumber) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        LinearLayout amountLayout = (LinearLayout) layoutInflater.inflate(R.layout.step_amount_sharing_goal, null, false);

        TextView amountTextView = amountLayout.findViewById(R.id.amount_description);
        amountValueEditText = amountLayout.findViewById(R.id.amount_value);
        String value = mPresenter.getGoalAmount();
        String amountDescription = LocalizeStringUtils.getString(
                "description_sharingGoalAmount");
        String amountHint = LocalizeStringUtils.getString(
                "description_sharingGoalAmountHint");
        amountTextView.setText(amountDescription);
        amountValueEditText.setHint(amountHint);
        amountValueEditText.setText(value);
        // A plain number input type with no signed or decimal flag, so the keyboard offers digits
        // only. checkAmountStep relies on this when it parses the text.
        amountValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                checkAmountStep(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        amountValueEditText.post(new Runnable() {
            @Override
            public void run() {
                amountValueEditText.setSelection(amountValueEditText.getText().length());
            }
        });

        //Filter the maximum length of EditText
        InputFilter[] filterArray = new InputFilter[1];
        // Eight digits allow at most 99,999,999, which stays well below Integer.MAX_VALUE
        // (2,147,483,647), so parseInt in checkAmountStep cannot overflow on digit input.
        filterArray[0] = new InputFilter.LengthFilter(8);
        amountValueEditText.setFilters(filterArray);

        return amountLayout;
    }

    /**
     * Check amount step
     * @param value
     */
    public final void checkAmountStep(String value) {
        // Minus signs are stripped before parsing, so "-50" is read as 50.
        value = value.replace("-", "");
        if (!value.isEmpty()) {
            int amount = Integer.parseInt(value);
            // Zero is rejected the same way as empty input. For example, "000" parses to 0 and
            // leaves the step uncompleted, and the presenter's amount is not updated.
            if (amount != 0) {
                verticalStepperForm.setActiveStepAsCompleted();
                mPresenter.setGoalAmount(amount);
            } else {
                verticalStepperForm.setActiveStepAsUncompleted(
                        LocalizeStringUtils.getString("title_sharingGoalRequired"));
            }
        } else {
            verticalStepperForm.setActiveStepAsUncompleted(
                    LocalizeStringUtils.getString("title_sharingGoalRequired"));
        }
    }

    /**
     * Initialize date step
     * @param stepNumber
     * @return
     */
    private View createDateStep(int stepNumber) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        LinearLayout dateLayout = (LinearLayout) layoutInflater.inflate(R.layout.step_date_sharing_goal, null, false);

        TextView dateTextView = dateLayout.findViewById(R.id.date_description);
        Button dateButton = dateLayout.findViewById(R.id.date_action);
        dateValueTextView = dateLayout.findViewById(R.id.date_value);

        String value = mPresenter.getFormattedGoalDate();
        String dateDescription = LocalizeStringUtils.getString(
                "description_sharingGoalDate");
        String dateActionHint = LocalizeStringUtils.getString("action_sharingGoalSelectDate");
        dateTextView.setText(dateDescription);
        dateButton.setText(dateActionHint);
        dateButton.setOnClickListener(view -> {
            // The picker opens on the current date.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    (view1, year1, month1, dayOfMonth) -> {
                        // DatePicker months are zero-based, like Calendar.MONTH. A picked March
                        // arrives as 2, becomes 3 and is padded to "03". The day is padded too, so
                        // the 5th gives a day part of "05".
                        month1++;
                        String mon = (month1 < 10) ? "0" + month1 : String.valueOf(month1);
                        // Builds a year-month-day string with a two-digit month and a two-digit
                        // day, which matches the "yyyy-MM-dd" pattern used for parsing just below.
                        String inputDate = year1 + "-" + mon + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
                        Date selectedDate=null, todayDate = null;
                        SimpleDateFormat daydateFormat = SafeParcelWriter.getDateFormat("yyyy-MM-dd");

                        if (inputDate != null) {
                            try {
                                selectedDate = daydateFormat.parse(inputDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Today's date is taken as a string in the same pattern and parsed with a
                        // fresh formatter. Both values therefore parse to the start of their day,
                        // and the comparison below is made by calendar day.
                        String toDay = SafeParcelWriter.getTodayDBFormat();
                        daydateFormat = SafeParcelWriter.getDateFormat("yyyy-MM-dd");
                        if (toDay != null) {
                            try {
                                todayDate = daydateFormat.parse(toDay);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // A date later than today is stored as picked. Any other date is replaced
                        // with today's date, formatted in the same pattern. Because the picker's
                        // minimum is today, this other branch in practice receives today itself.
                        if (selectedDate.after(todayDate)) {
                            mPresenter.setGoalEndDate(inputDate);
                        } else {
                            mPresenter.setGoalEndDate(SafeParcelWriter.getDateFormat("yyyy-MM-dd").format(todayDate));
                        }

                        // The label shows the presenter's formatted date, not the raw
                        // year-month-day string.
                        String formattedDateValue = mPresenter.getFormattedGoalDate();
                        dateValueTextView.setText(formattedDateValue);
                        // inputDate is never empty at this point, so picking any date marks the
                        // date step completed.
                        checkDateStep(inputDate);
                    }, year, month, day);

            //Set minimum date to today
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // The minimum is the current instant in milliseconds, so days before today cannot be
            // chosen.
            datePicker.setMinDate(new Date().getTime());

            datePickerDialog.show();
        });
        dateValueTextView.setText(value);

        return dateLayout;
    }

    /**
     * Check date step
     * @param value
     */
    public final void checkDateStep(String value) {
        // Only emptiness is checked. onStepOpening passes the displayed label text here, and the
        // date picker passes the raw picked string.
        if (!value.isEmpty()) {
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            verticalStepperForm.setActiveStepAsUncompleted(
                    LocalizeStringUtils.getString("title_sharingGoalRequired"));
        }
    }

    /**
     * Initialize image step
     * @param stepNumber
     * @return
     */
    private View createPhotoStep(int stepNumber) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        LinearLayout photoLayout = (LinearLayout) layoutInflater.inflate(R.layout.step_photo_sharing_goal, null, false);

        TextView photoTextView = photoLayout.findViewById(R.id.photo_description);
        Button photoButton = photoLayout.findViewById(R.id.photo_action);
        imagePreviewView = photoLayout.findViewById(R.id.photo_preview);

        String photoDescription = LocalizeStringUtils.getString("description_sharingGoalPhoto");
        String photoHint = LocalizeStringUtils.getString("action_sharingGoalSelectPhoto");
        photoTextView.setText(photoDescription);
        photoButton.setText(photoHint);

        photoButton.setOnClickListener(view -> {
            String takePhoto = LocalizeStringUtils.getString("action_takePhoto");
            String chooseFrom = LocalizeStringUtils.getString("action_chooseFrom");
            List<String> list = new ArrayList<String>();
            list.add(chooseFrom);
            // Gallery is always item 0. Camera is added as item 1 only when a camera is available,
            // which keeps the indices in line with the switch below.
            if (SafeParcelWriter.isCameraAvailable(getActivity())) {
                list.add(takePhoto);
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            final CharSequence[] items = list.toArray(new String[list.size()]);
            alertDialogBuilder.setItems(items, (dialog, which) -> {
                switch (which) {
                    case 0:
                        onGallerySelected();
                        break;
                    case 1:
                        onTakePhotoSelected();
                        break;
                }
            });
            alertDialogBuilder.show();
        });

        // Called after imagePreviewView has been assigned, so a photo drawn through showPhoto has
        // a view to go into.
        mPresenter.loadPhoto();
        return photoLayout;
    }

    /**
     * Open Intent for takePhoto Item
     */
    public final void onTakePhotoSelected() {
        // Checked again because this method is also re-entered from onRequestPermissionsResult.
        if (SafeParcelWriter.isCameraAvailable(getActivity())) {
            String description = LocalizeStringUtils.getString("description_permissionPhoneCall");
            String actionText = LocalizeStringUtils.getString("action_ok");
            String[] permissions = new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // When this returns false, nothing is launched here. Request code 97 brings the grant
            // result back to onRequestPermissionsResult, which calls this method again if the
            // first permission in the array, CAMERA, was granted.
            if (Permissions.checkPermissions(this, description, actionText, permissions,
                    97)) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File imageFile;

                // If no app can handle the capture intent, the tap does nothing.
                if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    try {
                        // If the file cannot be created, the IOException is logged and no camera
                        // is started, so mPendingCaptureUri keeps whatever value it had before.
                        imageFile = FileManager.createImageFile("SharingGoalImage");

                        // The authority is the package name plus ".provider". It has to match the
                        // FileProvider authority declared for the app, or getUriForFile fails.
                        Uri imageFileUri = FileProvider.getUriForFile(getActivity(),
                                getActivity().getApplicationContext().getPackageName() + ".provider",
                                imageFile);
                        // The target URI is kept until the capture result (code 98) hands it to
                        // the presenter and crops it; a cancelled capture leaves the photo as it
                        // was. onSaveInstanceState also saves it, so it survives recreation while
                        // the camera app is in front.
                        mPendingCaptureUri = imageFileUri;

                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);

                        // Grants the camera app write access to the content URI, so it can save
                        // the full-size photo there.
                        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        startActivityForResult(captureIntent, 98);
                    } catch (IOException e) {
                        Log.e("Logger", "Failed to create the file", e);
                    }
                }
            }
        }
    }

    /**
     * Open Intent for library
     */
    public final void onGallerySelected() {
        String description = LocalizeStringUtils.getString("description_permissionStorage");
        String actionText = LocalizeStringUtils.getString("action_ok");

        // Code 98 here is a permission request code and is routed by onRequestPermissionsResult.
        // It is kept apart from activity result 98, which comes through a different callback.
        if (Permissions.checkSinglePermission(this, description, actionText,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                98)) {
            Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickImageIntent.setType("image/*");
            // Result code 99 sends the picked content URI straight to cropFile.
            startActivityForResult(Intent.createChooser(pickImageIntent, "Choose a Picture"),
                    99);
        }
    }

    /**
     * Crop received file
     * @param file
     */
    public final void cropFile(Uri file) {
        Uri dest;
        FragmentActivity activity = getActivity();
        String state = Environment.getExternalStorageState();

        // If external storage is not mounted, the activity shows dialog id 1 and no crop is
        // started. The goal photo stays as it was before this call.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            requireActivity().showDialog(1);
            return;
        }
        // Using the current time in milliseconds gives each crop its own file name in the external
        // cache directory.
        String croppedImage = "goal-img-"+System.currentTimeMillis()+".jpg";

        dest = Uri.fromFile(new File(requireActivity().getExternalCacheDir(), croppedImage));
        Intent cropIntent = new Intent();
        cropIntent.setData(file);
        // CropImageActivity reads the output location and aspect values from these extras. An
        // aspect of 2 by 1 gives a crop box twice as wide as it is high.
        cropIntent.putExtra("output", dest);
        cropIntent.putExtra("aspect_x", 2);
        cropIntent.putExtra("aspect_y", 1);

        cropIntent.setClass(activity, CropImageActivity.class);
        // The crop result comes back under 6709, which is the code handled in onActivityResult
        // through Crop.getOutput.
        startActivityForResult(cropIntent, 6709);
    }

    //========== LifeCycles START
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_edit_sharing_goal, container, false);

        if (fragmentView != null) {
            mainView = fragmentView.findViewById(R.id.main_view);
            int primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary);
            int primaryDarkColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark);
            String titleGoalStep = LocalizeStringUtils.getString("title_sharingGoalTitle");
            String amountGoalStep = LocalizeStringUtils.getString("title_sharingGoalAmount");
            String dateGoalStep = LocalizeStringUtils.getString("title_sharingGoalDate");
            String imageGoalStep = LocalizeStringUtils.getString("title_sharingGoalPhoto");
            // This order sets the step numbers that createStepContentView and onStepOpening switch
            // on.
            String[] mySteps = {titleGoalStep, amountGoalStep, dateGoalStep, imageGoalStep};
            int colorPrimary = primaryColor;
            int colorPrimaryDark = primaryDarkColor;
            verticalStepperForm = mainView.findViewById(R.id.vertical_stepper_form);
            String nextButton = LocalizeStringUtils.getString("action_sharingGoalNext");
            String doneButton = LocalizeStringUtils.getString("action_sharingGoalSave");
            String finishStepTitle = LocalizeStringUtils.getString("title_sharingGoalConfirm");
            // Registers this fragment as the form callback, so the stepper calls
            // createStepContentView, onStepOpening and sendData on it.
            VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm, mySteps, this, getActivity())
                    .nextButtonLabel(nextButton)
                    .doneButtonLabel(doneButton)
                    .confirmStepTitle(finishStepTitle)
                    .primaryColor(colorPrimary)
                    .primaryDarkColor(colorPrimaryDark)
                    .displayBottomNavigation(true)
                    .init();
        }

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the goal, the photo URI and the pending camera URI. The goal and photo are
        // applied only if a presenter is already set.
        if (savedInstanceState != null) {
            SharingGoalData.SharingGoal goal = savedInstanceState.getParcelable("goal_key");
            Uri photoUri = savedInstanceState.getParcelable("goal_photo_key");
            mPendingCaptureUri = savedInstanceState.getParcelable("goal_capture_uri");

            if (mPresenter != null) {
                mPresenter.setGoal(goal);
                mPresenter.setGoalPhoto(photoUri);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys written here must match the ones read back in onActivityCreated.
        outState.putParcelable("goal_key", mPresenter.getGoal());
        outState.putParcelable("goal_photo_key", mPresenter.getGoalPhotoUri());
        outState.putParcelable("goal_capture_uri", mPendingCaptureUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // A gallery pick is cropped straight from the URI the picker returned.
                    cropFile(data.getData());
                    break;
                case 98:
                    // Crop Image
                    mPresenter.setGoalPhoto(mPendingCaptureUri);
                    cropFile(mPendingCaptureUri);
                    break;
                case 6709:
                    if (data != null) {
                        // Reads the output URI that the crop activity put in its result intent. It
                        // is passed to the presenter even when it is null.
                        Uri croppedPhotoUri = Crop.getOutput(data);
                        if (croppedPhotoUri != null) {
                            // Asks the media scanner to index the cropped file by its path.
                            MediaScannerConnection.scanFile(getActivity(),
                                    new String[] {croppedPhotoUri.getPath()},
                                    null,
                                    null);
                        }
                        mPresenter.setGoalPhoto(croppedPhotoUri);
                    }

                    mOutputFilePath = null;

                    // Re-evaluates the photo step now that the presenter's photo has changed.
                    checkImageStep();
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // On a cancelled result with code 100, any file recorded in mOutputFilePath is
                // deleted and the field is cleared.
                case 100:
                    if (mOutputFilePath != null) {
                        FileManager.delete(mOutputFilePath);
                        mOutputFilePath = null;
                    }
                    break;
            }
        }

        // The superclass still receives every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 98:
                // Only the first grant result is checked. For the camera request (97), that entry
                // is CAMERA.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onGallerySelected();
                }
                break;
            case 97:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onTakePhotoSelected();
                }
                break;
            default:
                // Request codes that are not handled here are passed on to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //========== LifeCycles END

    //========== EditSharingGoalContract START
    @Override
    public void setPresenter(EditSharingGoalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to its activity.
        return isAdded();
    }

    @Override
    public void toggleLoadingView(boolean visible) {

    }

    @Override
    public void showNoDataFound(boolean visible) {

    }

    @Override
    public void showSavingProgressDialog() {
        String title = LocalizeStringUtils.getString("title_sharingGoalSavingProgress");
        showProgressDialog(title);
    }

    @Override
    public void showPhotoProgressDialog() {
        String title = LocalizeStringUtils.getString("title_sharingGoalUploadingPhotoProgress");
        showProgressDialog(title);
    }

    /**
     * One dialog is created and then reused. Each call replaces its message and keeps it
     * non-cancellable, so the user cannot dismiss it while a save or upload is running.
     */
    public final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);

        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever shown or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorSnackBar(String message) {
        // The message is treated as a localization key. A null message falls back to the generic
        // "description_serviceFailError" key.
        if (message != null) {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                    LocalizeStringUtils.getString(message), Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                    LocalizeStringUtils.getString("description_serviceFailError"),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(requireActivity());
    }

    @Override
    public void showPhoto(String url) {
        // Loads the photo from a URL string into the preview view of step 3.
        Glide
                .with(this.requireContext())
                .asDrawable()
                .load(url)
                .into(imagePreviewView);
    }

    @Override
    public void showPhoto(Uri uri) {
        // Loads the photo from a local URI, such as a picked or cropped image, into the same
        // preview view.
        Glide
                .with(this.requireContext())
                .asDrawable()
                .load(uri)
                .into(imagePreviewView);
    }

    @Override
    public void onSuccess() {
        // The calling activity receives RESULT_OK before this screen closes.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }
    //========== EditSharingGoalContract END

    //==========  FormStepper START
    @Override
    public void sendData() {
        // Called by the stepper when its done button is pressed, and hands the save entirely to
        // the presenter.
        mPresenter.startSaveProcess();
    }

    @Override
    public void onStepOpening(int stepNumber) {
        // Only when editing an existing goal, each step's prefilled value is checked again as the
        // step opens, so values that are already valid mark the step completed without any new
        // input. When adding a goal, steps are left to the stepper's defaults.
        if (!mPresenter.isForAdding()) {
            switch (stepNumber) {
                case 0:
                    String text = titleValueEditText.getText().toString();
                    checkTitleStep(text);
                    break;
                case 1:
                    text = amountValueEditText.getText().toString();
                    checkAmountStep(text);
                    break;
                case 2:
                    // This reads the displayed, formatted date, and checkDateStep only tests
                    // whether it is empty.
                    text = dateValueTextView.getText().toString();
                    checkDateStep(text);
                    break;
                case 3:
                    checkImageStep();
                    break;

                default:
                    break;
            }
        }
    }

    public final void checkImageStep() {
        // The photo step is complete only when the presenter reports a photo, whether it came from
        // a restored state, a capture or a crop.
        if (mPresenter.hasGoalPhoto()) {
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            verticalStepperForm.setActiveStepAsUncompleted(
                    LocalizeStringUtils.getString("title_sharingGoalRequired"));
        }
    }
    //========== FormStepper END

}
