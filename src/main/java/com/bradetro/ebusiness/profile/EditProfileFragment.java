/*
 * Loads the user's dashboard and lets them edit their dream and "my why" text, the roadmap level
 * and target month, and their profile photo. onCreateView shows a progress layout, then either
 * fetches the dashboard over REST or takes the stored one, and initializeProfile fills the inputs
 * and builds the option lists behind the two roadmap dialogs. On Done, a copy of the loaded
 * dashboard is compared field by field with the screen and posted only if something differs; the
 * post callback saves that copy, expires cached entries and broadcasts "editProfile". The photo
 * goes through permission check, chooser, crop activity and ImageUploadIntentService, and its
 * result comes back through a local broadcast receiver.
 */
package com.bradetro.ebusiness.profile;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.DashBoardPost;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.model.menu.DashboardMenu;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.service.ImageUploadIntentService;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.ui.ActionEditText;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edit Profile Fragment
 *
 * @see BaseFragment
 */
public class EditProfileFragment extends BaseFragment {

    /**
     * Request code for the combined camera and storage permission request;
     * onRequestPermissionsResult acts only on this code.
     */
    private static final int REQUEST_PERMISSION = 20;
    /**
     * Shared by the chooser and by the gallery fallback, so both return through the same branch of
     * onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 200;
    /**
     * Both entries must be granted before showChooser runs; if either is missing, both are
     * requested again.
     */
    public final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.DreamValue)
    public ActionEditText inputDream;

    @BindView(R.id.MyWhyValue)
    public ActionEditText inputMyWhy;

    @BindView(R.id.textEditPhoto)
    public Button btnEditPhoto;

    @BindView(R.id.imageIcon)
    public ImageView profileImage;

    @BindView(R.id.iconLoadingIndicator)
    public ProgressBar imageLoading;

    @BindView(R.id.DreamTitle)
    public TextView dreamTitle;

    @BindView(R.id.MyWhyTitle)
    public TextView myWhyTitle;

    @BindView(R.id.relative_layout_progress)
    public ViewStub mProgressLayout;

    @BindView(R.id.RoadMapTitle)
    public TextView roadMapTitle;

    @BindView(R.id.roadMapDateLabel
    )
    public TextView roadMapDate;

    @BindView(R.id.roadMapLevelLabel
    )
    public TextView roadMapLevelLabel;

    @BindView(R.id.roadMapLevelValue)
    public TextView roadMapLevelValue;

    @BindView(R.id.roadMapDateValue)
    public TextView roadMapDateValue;

    /**
     * Null until a dialog choice is made, and null means "no new choice" in onOptionsItemSelected.
     * The date item is also set by initializeProfile when the stored period is not among the
     * listed months.
     */
    public RoadMapItem roadMapLevelSelectedItem;
    public RoadMapItem roadMapDateSelectedItem;

    /**
     * Created in initializeProfile, so they stay null until data loads and the click handlers
     * check for null.
     */
    public CustomAlertDialog roadMapLevelDialog;
    public CustomAlertDialog roadMapDateDialog;

    public EbizPreferences mPreferences;

    /**
     * Read in onCreateView and used to render and parse the localized month-year text.
     */
    public String languageCode;
    /**
     * Preselected position passed to the dialogs, and -1 when the stored value matched no list
     * entry. Each index is a position in the matching list below.
     */
    public int dateSelectedIndex = -1;
    public int levelSelectedIndex = -1;

    /**
     * Filled by initializeProfile in the same order as the dialog options, so a dialog index maps
     * straight back with get(index).
     */
    public final ArrayList<RoadMapItem> roadMapPeriodList = new ArrayList<>();
    public final ArrayList<RoadMapItem> roadMapLevelList = new ArrayList<>();

    /**
     * editDashboard is the copy built on Done and saved by requestPostCallback; mDashboard is the
     * dashboard as loaded, kept for comparison.
     */
    public Dashboard editDashboard;
    public Dashboard mDashboard;
    /**
     * Content URI of the file the camera writes to; it becomes the crop source when the pick
     * result carries no URI.
     */
    public Uri mCurrentPhotoPath;

    /**
     * Taken from the "extra.object" argument; its serviceUrl is used for both the GET and the
     * POST, and it is also handed to the upload service.
     */
    public DashboardMenu.Url dashBoardUrls;
    public RestService service;

    public LevelDialogListener levelDialogListener;
    public DateDialogListener dateDialogListener;
    public String[] roadMapDateOptions;
    public String[] roadMapLevelOptions;

    /**
     * Dashboard data was loaded?
     */
    public boolean isDataLoaded;
    /**
     * Determine if the road map level or period was edited
     */
    public boolean roadmapEdited;

    /**
     * Get the View Reference of Fragment to be inflated
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered here and unregistered in onDestroy; it listens for local
        // broadcasts with action "ImageUploadIntentServiceReceiver".
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, view);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiverUpdateImage, new IntentFilter("ImageUploadIntentServiceReceiver"));
        // Get account info
        dashBoardUrls = getArguments().getParcelable("extra.object");
        // Get locale info
        languageCode = mPreferences.getLanguageCode();
        // The progress layout stays visible until the dashboard is ready; dismissProgressBar hides
        // it on each branch below.
        mProgressLayout.setVisibility(View.VISIBLE);

        btnEditPhoto.setText(VgTextUtil.getString("title_editProfileEditPhoto").toUpperCase());
        myWhyTitle.setText(VgTextUtil.getString("title_editProfileVgMyWhy"));
        dreamTitle.setText(VgTextUtil.getString("title_editProfileVgMyDream"));
        roadMapTitle.setText(VgTextUtil.getString("title_editProfileVgRoadmap"));
        roadMapDate.setText(VgTextUtil.getString("title_editProfileRoadMapDate"));
        roadMapLevelLabel.setText(VgTextUtil.getString("title_editProfileRoadmapLevel"));

        // Asks whether the "dashboard" cache entry is expired, given an hour unit and a count of
        // 24; if it is, the dashboard is fetched again.
        if (SafeParcelWriter.isCacheExpired(getActivity(), "dashboard", CachePreferences.CacheTime.HOUR, 24)) {
            String url = ServiceUtils.getFullUrlByAccount(getActivity(), dashBoardUrls.serviceUrl);

            Call<Dashboard> call = service.getDashboard(url);
            // The result arrives asynchronously in requestCallback, wrapped by getRequestCallback
            // from the base class.
            call.enqueue(getRequestCallback(requestCallback));
        } else {
            // Fresh cache: the stored dashboard is used synchronously, so the screen fills before
            // onCreateView returns.
            Dashboard dashboard = this.getOfficeHelper().getDashboard();
            initializeProfile(dashboard);
            dismissProgressBar();
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so service and mPreferences are ready when
        // onCreateView uses them. The cast requires a HomeActivity host.
        service = ((HomeActivity) getActivity()).getRestService();
        mPreferences = new EbizPreferences(getActivity());
        // Without this, onCreateOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_dashboard_edit, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Just in case that the image was uploaded while EditProfile was active.
        disableLinkIfImageIsBeingUploaded(false);
        // Locks the host activity to portrait while this fragment is resumed.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so upload results are not delivered to a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiverUpdateImage);
    }


    /**
     * Handle on options item selected
     *
     * @param item The menu item that was selected.
     * @return always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_menu_done) {
            // Done does nothing until initializeProfile has run, because mDashboard would
            // otherwise still be null when it is copied.
            if (!isDataLoaded) {
                return true;
            }

            FileManager.hideKeyboard(getActivity());
            if (FileManager.isNetworkAvailable(getActivity())) {
                boolean isDataDifferent = false;
                mProgressLayout.setVisibility(View.VISIBLE);

                // Clone dashboard and change the data
                editDashboard = Dashboard.copy(mDashboard);

                // Change Dream
                String value = this.inputDream.getText().toString();

                // The comparison uses trimmed text, so "  trip " against a stored "trip" counts as
                // unchanged. A stored null never equals the text, so any entry, even an empty one,
                // marks the data as changed.
                if (!value.trim().equals(editDashboard.dream)) {
                    editDashboard.dream = value.trim();
                    isDataDifferent = true;
                }

                // Change My Why
                value = this.inputMyWhy.getText().toString();

                if (!value.trim().equals(editDashboard.myWhy)) {
                    editDashboard.myWhy = value.trim();
                    isDataDifferent = true;
                }
                // Change Map Level if there was a new selection
                if (roadMapLevelSelectedItem != null) {
                    value = roadMapLevelSelectedItem.id;
                    // Only the level id is compared and saved; its description is just for
                    // display.
                    if (!value.equals(editDashboard.road_map_type)) {
                        roadmapEdited = true;
                        editDashboard.road_map_type = value;
                        isDataDifferent = true;
                    }
                }
                // Change Roadmap Period
                if (roadMapDateSelectedItem != null) {
                    // The period is read as localized display text, either from the dialog item or
                    // from the label, and is converted to stored form below.
                    value = roadMapDateSelectedItem.description;
                } else {
                    value = roadMapDateValue.getText().toString();
                }
                // Get the date in pattern 'yyyy/MM' to save into dashboard
                SimpleDateFormat fmt1;
                // The parse pattern depends on the language: a Japanese year-month pattern,
                // otherwise full month name and year in a locale built from the code, e.g. "en"
                // gives en_EN.
                if (SafeParcelWriter.isJapanese(languageCode)) {
                    fmt1 = new SimpleDateFormat("yyyy'\u5e74'MM'\u6708'", Locale.JAPANESE);
                } else
                    fmt1 = new SimpleDateFormat("MMMM yyyy", new Locale(languageCode, languageCode.toUpperCase()));

                SimpleDateFormat fmt2 = SafeParcelWriter.getDateFormat("yyyy/MM", languageCode);
                // If the parse fails, the error is logged and value keeps the display text, which
                // then differs from the stored period and counts as a change.
                try {
                    // Reformat to 'yyyy/MM'
                    value = fmt2.format(fmt1.parse(value));
                } catch (Exception ex) {
                    FileManager.logError(ex);
                }

                // roadmapEdited is sent with the "editProfile" broadcast after a successful post.
                if (!value.equals(editDashboard.roadmapPeriod)) {
                    roadmapEdited = true;
                    editDashboard.roadmapPeriod = value;
                    isDataDifferent = true;
                }

                // The request is sent only when at least one field differs from the loaded
                // dashboard.
                if (isDataDifferent) {
                    DashBoardPost post = new DashBoardPost(editDashboard);

                    String url = ServiceUtils.getFullUrlByAccount(getActivity(), dashBoardUrls.serviceUrl);
                    Call<ResponseBody> call = service.updateProfile(url, post);
                    call.enqueue(getRequestCallback(requestPostCallback));
                } else {
                    // Nothing changed, so the host is told Done was handled without a network
                    // request.
                    if (getActivity() instanceof VolumesContract.MenuListener) {
                        ((VolumesContract.MenuListener) getActivity()).onDoneClick(getTrackPage());
                    }
                }
            } else {
                ActivityUtils.showNoNetworkDialog(getActivity(), null, true, true);
            }
        }
        return true;
    }

    @OnClick({R.id.imageIcon, R.id.textEditPhoto})
    public void onEditButtonClicked() {

        // Guards against clicks arriving while the fragment is detached.
        if (getActivity() != null) {
            FileManager.hideKeyboard(getActivity());
            int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult.
                this.requestPermissions(PERMISSIONS, REQUEST_PERMISSION);
            } else {
                showChooser();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_PERMISSION) {
            // The actual permission state is checked again instead of grantResults. If either
            // permission is missing, the user still gets a plain gallery picker.
            int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                showChooser();
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Uses the same request code as the chooser, so a picked image goes on to cropping
                // in the same way.
                startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), REQUEST_PICK_IMAGE);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored on both paths.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == REQUEST_PICK_IMAGE) {
                // A gallery pick returns its URI in the data. A camera capture with EXTRA_OUTPUT
                // may return no data, so the file prepared in showChooser is cropped instead.
                if (data != null && data.getData() != null) {
                    cropFile(data.getData());
                } else {
                    cropFile(mCurrentPhotoPath);
                }
            } else if (reqCode == Crop.REQUEST_CROP && data != null) {
                // Asks the media scanner to index the cropped file.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri output = Crop.getOutput(data);
                scanIntent.setData(output);
                getActivity().sendBroadcast(scanIntent);

                // Switches the UI to the uploading state at once; the receiver switches it back
                // when the service reports.
                disableLinkIfImageIsBeingUploaded(true);

                // The upload gets a random UUID name, separate from the timestamped local crop
                // file name.
                String fileName = UUID.randomUUID().toString() + ".jpg";
                Intent intent = ImageUploadIntentService.launchIntent(getActivity(), fileName, dashBoardUrls, output.getPath());
                getActivity().startService(intent);
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * Determine if the image is being uploaded.
     *
     * @param isUploading true to force the uploading state
     */
    public final void disableLinkIfImageIsBeingUploaded(boolean isUploading) {

        // Passing true forces the uploading state. onResume passes false, so the state then comes
        // only from the stored preference flag.
        boolean disableLink = isUploading || mPreferences.isImageUploading();
        if (disableLink) {
            profileImage.setVisibility(View.GONE);
            imageLoading.setVisibility(View.VISIBLE);
            btnEditPhoto.setText(VgTextUtil.getString("title_editProfileUpdatingImage"));
        } else {
            imageLoading.setVisibility(View.INVISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            btnEditPhoto.setText(VgTextUtil.getString("title_editProfileEditPhoto"));
        }
        // Both click targets are disabled during an upload, so a second pick cannot start.
        btnEditPhoto.setClickable(!disableLink);
        profileImage.setClickable(!disableLink);
    }

    /**
     * Remove the progress bar
     */
    public final void dismissProgressBar() {
        // Null when called after the views are unbound.
        if (mProgressLayout != null)
            mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Crop the file
     */
    public final void cropFile(Uri source) {
        Activity activity = getActivity();

        // The crop output is written to the external cache directory, so cropping stops if
        // external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            activity.showDialog(1);
            return;
        }

        // The timestamp in the name keeps each crop output in its own file.
        String fileName = "profile-img-" + System.currentTimeMillis() + ".jpg";
        File externalCacheDir = activity.getExternalCacheDir();
        Uri outputUri = Uri.fromFile(new File(externalCacheDir, fileName));

        Intent intent = new Intent();
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Both aspect values are 1, which asks for a square crop.
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.setClass(activity, CropImageActivity.class);
        // The result returns to onActivityResult under Crop.REQUEST_CROP.
        startActivityForResult(intent, Crop.REQUEST_CROP);
    }

    /**
     * Broadcast receiver to wait for the image response
     */
    public final BroadcastReceiver mReceiverUpdateImage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //The image upload finish. 
            disableLinkIfImageIsBeingUploaded(false);
            // The "result" extra defaults to false. Only a successful result with a non-empty url
            // updates the stored image and the view.
            if (intent.getBooleanExtra("result", false)) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    // Save the new profile image
                    getOfficeHelper().saveNewProfileImage(url);
                    //Load the photo into the imageview
                    loadImage(profileImage, url);

                    // For the "parent" business builder type, the photo is also saved as the
                    // parent photo and the listener is notified.
                    String businessBuilderType = VolumesSharedPreferences.getBusinessBuilderType(VolumesSharedPreferences.getVolumesPreferences(getContext()));
                    if ("parent".equals(businessBuilderType)) {
                        mPreferences.setUserParentPhoto(url);
                        if (mOnImageChangeListener != null) {
                            mOnImageChangeListener.onImageChange();
                        }
                    }
                }
            }
        }
    };


    //region HOLDER RESPONSE
    public final Callback<Dashboard> requestCallback = new Callback<Dashboard>() {
        @Override
        public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
            // The progress layout is dismissed on every outcome; the cache key is set and the
            // dashboard saved only when the body is non-null.
            if (response.isSuccessful()) {
                Dashboard dashboard = response.body();
                dismissProgressBar();
                if (dashboard != null) {
                    SafeParcelWriter.setCacheKey(getActivity(), "dashboard");
                    getOfficeHelper().saveDashboard(dashboard);
                    initializeProfile(dashboard);
                }
            } else {
                dismissProgressBar();
            }
        }

        @Override
        public void onFailure(Call<Dashboard> call, Throwable t) {
            FileManager.logFailure(t);
            dismissProgressBar();
        }
    };

    public final Callback<ResponseBody> requestPostCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            dismissProgressBar();

            if (response.isSuccessful()) {
                //Save the edited dashboard and expire the cached dashboard and gps report
                getOfficeHelper().saveDashboard(editDashboard);
                final Dashboard currentDashboard = editDashboard;

                SharedPreferences sharedPref = SafeParcelWriter.getStoreCachePreferences(getActivity());
                SafeParcelWriter.setCacheAsExpired(sharedPref, "dashboard");
                SafeParcelWriter.setCacheAsExpired(sharedPref, "gpsreport");

                // Listeners of the local "editProfile" action receive the new myWhy and whether
                // the level or period changed.
                Intent intent = new Intent("editProfile");
                intent.putExtra("myWhy", currentDashboard.myWhy);
                intent.putExtra("roadmapEdited", roadmapEdited);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                if (getActivity() instanceof VolumesContract.MenuListener) {
                    ((VolumesContract.MenuListener) getActivity()).onDoneClick(getTrackPage());
                }
            } else {
                // A failed post leaves the user on this screen with an error, and their edits stay
                // in place.
                showErrorSnackBar("description_serviceFailError");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            FileManager.logFailure(t);

            dismissProgressBar();

            showErrorSnackBar("description_serviceFailError");
        }
    };
    //endregion

    /**
     * Initialize profile with default information
     *
     * @param dashboard the dashboard to show
     */
    public final void initializeProfile(Dashboard dashboard) {
        // Set first, so Done is enabled once the dashboard is shown.
        isDataLoaded = true;

        // While an upload is running, the stored photo is not loaded, because loadImage's
        // callbacks would hide the uploading indicator.
        if (!mPreferences.isImageUploading())
            loadImage(profileImage, dashboard.photoURL);

        String myDreamPlaceHolder = VgTextUtil.getString("description_editProfileMyDreamPlaceholder");
        String myWhyPlaceHolder = VgTextUtil.getString("description_editProfileMyWhyPlaceholder");

        ActivityUtils.editProfileInputText(this.inputDream, dashboard.dream, myDreamPlaceHolder);
        ActivityUtils.editProfileInputText(this.inputMyWhy, dashboard.myWhy, myWhyPlaceHolder);

        //retrieve the level list
        int i = 0;
        // i counts positions, so levelSelectedIndex equals the matching item's index in
        // roadMapLevelList.
        for (Dashboard.RoadMapType type : dashboard.getRoadMapType()) {
            roadMapLevelList.add(RoadMapItem.newInstance(type));
            if (type.id.equals(dashboard.road_map_type)) {
                levelSelectedIndex = i;
                roadMapLevelValue.setText(type.description);
            }
            i++;
        }

        // The level dialog is created only when the dashboard has at least one type; otherwise
        // tapping the level label does nothing.
        if (i > 0) {
            levelDialogListener = new LevelDialogListener();
            roadMapLevelOptions = RoadMapDialog.getOptions(roadMapLevelList);
            roadMapLevelDialog = RoadMapDialog.newInstance(getActivity(), false);
        }

        String roadMapPeriodSelectedValue = dashboard.roadmapPeriod;
        boolean dateFound = false;

        // List 36 months starting with the current month. Only shows future goals (period today or later)

        Calendar c = Calendar.getInstance();

        // Change the period text to the current localization. The period is saved in the dashboard object in format 'yyyy/MM'
        for (int index = 1; index <= 36; index++) {
            // Builds 36 entries starting with the current month. Each stored "yyyy/MM" value is
            // checked against the month being listed; a match in the third iteration, two months
            // ahead, gives dateSelectedIndex 2.
            RoadMapItem item = new RoadMapItem();
            item.description = SafeParcelWriter.getMonthYearString(languageCode, c);
            // Find the period that matches the default value
            roadMapPeriodList.add(item);
            if (roadMapPeriodSelectedValue != null) {
                if (roadMapPeriodSelectedValue.equals(SafeParcelWriter.getDateFormat("yyyy/MM").format(c.getTime()))) {
                    dateSelectedIndex = index - 1;
                    roadMapDateValue.setText(item.description);
                    dateFound = true;
                }
            }
            // Moves the calendar one month ahead for the next entry.
            c.add(Calendar.MONTH, 1);
        }
        // If the date wasn't found, then the roadmap is a past goal
        if (!dateFound) {
            // When there is no match, the label still shows the stored period in localized form,
            // but the selection is forced to the current month. Because roadMapDateSelectedItem is
            // then set, Done saves the current month unless another is picked. A parse failure
            // skips the forced selection.
            try {
                if (roadMapPeriodSelectedValue != null) {
                    Calendar period = Calendar.getInstance();
                    period.setTime(SafeParcelWriter.getDateFormat("yyyy/MM").parse(roadMapPeriodSelectedValue));
                    roadMapDateValue.setText(SafeParcelWriter.getMonthYearString(languageCode, period));
                }
                //Force the selection of the first item if the period was not found.
                dateSelectedIndex = 0;
                roadMapDateSelectedItem = roadMapPeriodList.get(dateSelectedIndex);
            } catch (ParseException | IndexOutOfBoundsException e) {
                FileManager.logError(e);
            }
        }

        // The date dialog is always created, because the period list always has 36 entries.
        dateDialogListener = new DateDialogListener();
        roadMapDateOptions = RoadMapDialog.getOptions(roadMapPeriodList);
        roadMapDateDialog = RoadMapDialog.newInstance(getActivity(), true);
        // mDashboard is assigned last; Done copies it and compares against it.
        mDashboard = dashboard;

        // The watcher is attached after the text is prefilled, so stored text is not checked
        // against the byte limit.
        inputMyWhy.addTextChangedListener(myWhyTextWatcher);
    }

    /**
     * Load the image into the view, showing the loading indicator meanwhile
     */
    public final void loadImage(ImageView view, String url) {
        // The indicator is shown, and each Picasso callback hides it. A failed load shows the
        // error drawable.
        imageLoading.setVisibility(View.VISIBLE);
        RequestCreator requestCreator = Picasso.with(getActivity()).load(url);
        requestCreator.error(R.drawable.default_image_error);
        requestCreator.into(view, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                imageLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imageLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Select roadmap date period
     */
    @OnClick(R.id.roadMapDateLabel
    )
    public void roadMapDate() {
        FileManager.hideKeyboard(getActivity());
        // Null until the dashboard has loaded.
        if (roadMapDateDialog != null) {
            roadMapDateDialog.showDialog(roadMapDateOptions, dateSelectedIndex, dateDialogListener);
        }
    }

    /**
     * Select roadmap level
     */
    @OnClick(R.id.roadMapLevelLabel)
    public void roadMapValue() {
        FileManager.hideKeyboard(getActivity());
        if (roadMapLevelDialog != null) {
            roadMapLevelDialog.showDialog(roadMapLevelOptions, levelSelectedIndex, levelDialogListener);
        }
    }

    /**
     * Roadmap date selected
     */
    public class DateDialogListener extends CustomAlertDialog.BaseDialogListener {

        @Override
        public void onItemDialogSelected(int selectedItem) {
            // selectedItem is a position in roadMapPeriodList, matching the option order built in
            // initializeProfile.
            dateSelectedIndex = selectedItem;
            roadMapDateSelectedItem = roadMapPeriodList.get(selectedItem);
            roadMapDateValue.setText(roadMapDateSelectedItem.description);
        }
    }

    /**
     * Roadmap Level selected
     */
    public class LevelDialogListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int selectedItem) {
            levelSelectedIndex = selectedItem;
            roadMapLevelSelectedItem = roadMapLevelList.get(selectedItem);
            roadMapLevelValue.setText(roadMapLevelSelectedItem.description);
        }
    }


    /**
     * Offers a gallery picker, with the camera as an extra entry. The camera writes to a new file
     * shared through the FileProvider authority made from the package name plus ".provider". If
     * the file cannot be created, only the gallery is offered and mCurrentPhotoPath keeps its
     * earlier value.
     */
    public final void showChooser() {
        // Determine Uri of camera image to save.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        galleryIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose an action");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = ActivityUtils.createImageFile(getContext());
            mCurrentPhotoPath = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoPath);
            // Lets the camera app write to the shared URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        } catch (IOException e) {
            Log.e("Logger", "Failed to create the file", e);
        }

        startActivityForResult(chooserIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Limits the trimmed "my why" text to 500 bytes in the platform default charset, so a
     * multibyte character counts for more than one.
     */
    public final TextWatcher myWhyTextWatcher = new TextWatcher() {
        public CharSequence currentText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Takes a snapshot before each edit, so an edit that goes over the limit can be rolled
            // back.
            currentText = inputMyWhy.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: 499 bytes of text plus a 3-byte character gives 502, so the text goes back
            // to the 499-byte snapshot.
            int byteSize = s.toString().trim().getBytes().length;
            //Restore the current text if the new entered char exceed the allowed size
            if (byteSize > 500) {
                inputMyWhy.removeTextChangedListener(this); // Remove listener to avoid inifite loop
                inputMyWhy.setText(currentText);
                // Puts the cursor at the end of the restored text.
                inputMyWhy.setSelection(currentText.length());
                inputMyWhy.addTextChangedListener(this); // Add again the listener
            }
        }
    };

    @Override
    public String getTrackPage() {
        // Passed to the host's onDoneClick as the page name.
        return "edit_profile";
    }

    /**
     * Called after an uploaded photo is saved for the "parent" business builder type.
     */
    public interface OnImageChangeListener {
        void onImageChange();
    }

    public OnImageChangeListener mOnImageChangeListener;

    /**
     * Holds a single listener that replaces any earlier one; null is allowed because the receiver
     * checks for it.
     */
    public void setOnImageChangeListener(OnImageChangeListener onImageChangeListener) {
        mOnImageChangeListener = onImageChangeListener;
    }
}
