/*
 * Holds one sharing goal while it is being added or edited and saves it through the sharing goal
 * repository. The constructor starts a blank goal in adding mode when no goal is given, then
 * registers itself with the view. The setters change mGoal in place. When a local photo was
 * picked, startSaveProcess first runs a chain: initUploadRequest, then uploadImage, then
 * updatePhotoKey, then saveGoal. Without one, it calls saveGoal directly. Each failure along the
 * chain closes the dialog and reports the error, and saveGoal is not reached.
 */
package com.bradetro.android.module.volumesgroup.sharing_goal;

import android.net.Uri;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.images.data.source.ErrorType;
import com.bradetro.android.module.images.data.source.ImageDataSource;
import com.bradetro.android.module.images.data.source.ImagesCallback;
import com.bradetro.android.module.images.model.ImageUploadRequest;
import com.bradetro.android.module.volumesgroup.data.CreateUpdateSharingGoalResponse;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.io.File;

public class EditSharingGoalPresenter implements EditSharingGoalContract.Presenter {

    public final ImageDataSource mImageRepository;

    public final EditSharingGoalContract.View mView;

    public final SharingGoalDataSource mSharingGoalRepository;

    /**
     * Locale passed to the date helper in getFormattedGoalDate; it is not checked for null.
     */
    public String mLocaleCode;

    /**
     * Goal being edited, never null: the constructor creates one when given null, and setGoal
     * ignores null.
     */
    public SharingGoalData.SharingGoal mGoal;

    /**
     * Set only by setGoalPhoto, and only to a non-null value. While it is set, startSaveProcess
     * uploads the file before saving.
     */
    public Uri mGoalPhotoUri;

    /**
     * True only when the constructor received no goal; setGoal does not change it.
     */
    public boolean mForAdding;

    public EditSharingGoalPresenter(ImageDataSource imageRepository, SharingGoalDataSource sharingGoalRepository, EditSharingGoalContract.View view, String localeCode, SharingGoalData.SharingGoal sharingGoal) {

        if (imageRepository == null) {
            throw new NullPointerException();
        }

        mImageRepository = imageRepository;

        if (sharingGoalRepository == null) {
            throw new NullPointerException();
        }

        mSharingGoalRepository = sharingGoalRepository;

        if (view == null) {
            throw new NullPointerException();
        }

        mView = view;

        mLocaleCode = localeCode;

        if (sharingGoal == null) {

            mGoal = new SharingGoalData.SharingGoal();
            mForAdding = true;
        } else {
            mGoal = sharingGoal;
        }

        // Registration happens last, so the view only reaches a fully set up presenter.
        mView.setPresenter(this);
    }

    @Override
    public String getFormattedGoalDate() {
        // A null or empty end date gives "". Otherwise hyphens become slashes before the string
        // goes to the helper with the pattern "MMMM dd',' yyyy".
        return mGoal.endDate != null && !mGoal.endDate.isEmpty() ? SafeParcelWriter.getDateStringFromString(mLocaleCode, mGoal.endDate.replace("-", "/"), "MMMM dd',' yyyy") : "";
    }

    @Override
    public SharingGoalData.SharingGoal getGoal() {
        return mGoal;
    }

    @Override
    public String getGoalAmount() {
        // An amount of 0 is shown as an empty field, not as "0".
        return mGoal.amount != 0 ? String.valueOf(mGoal.amount) : "";
    }

    @Override
    public Uri getGoalPhotoUri() {
        return mGoalPhotoUri;
    }

    @Override
    public String getGoalTitle() {
        return mGoal.name == null ? "" : mGoal.name;
    }

    @Override
    public boolean hasGoalPhoto() {
        // Either a stored photo key or a newly picked local photo is enough for true.
        return mGoal.photoKey != null && !mGoal.photoKey.isEmpty() || mGoalPhotoUri != null;
    }

    /**
     * First step of the upload chain. It asks for an upload request for "sharingGoal.jpg" and
     * hands the result to uploadImage, so the photo progress dialog stays open until the save
     * finishes or an error closes it.
     */
    public void initUploadRequest() {

        mView.showPhotoProgressDialog();

        mImageRepository.initUploadRequest("sharingGoal.jpg", new ImagesCallback<ImageUploadRequest>() {

            @Override
            public void onError(ErrorType error) {
                mView.dismissProgressDialog();
                BaseViewUtils.onError(mView, error);
            }

            @Override
            public void onItemLoaded(ImageUploadRequest data) {
                uploadImage(data);
            }
        });
    }

    @Override
    public boolean isForAdding() {
        return mForAdding;
    }

    @Override
    public void loadPhoto() {
        // Shows only the remote URL stored on the goal; a locally picked photo is shown through
        // setGoalPhoto instead.
        mView.showPhoto(mGoal.photoUrl);
    }

    public void saveGoal() {
        mView.showSavingProgressDialog();

        // An id of 0 marks a new goal, which gets today's date from the helper as its start date;
        // existing goals keep their start date.
        if(mGoal.id == 0){
            mGoal.startDate = SafeParcelWriter.getTodayDBFormat();
        }

        int maxLength = 55;
        // maxLength and the literal both cap the name at 55 characters. A 60-character name is
        // sent as its first 55 characters; a name of 55 or fewer is sent unchanged.
        String sharingName = mGoal.name.length() > maxLength ? mGoal.name.substring(0, 55) : mGoal.name;

        // Every outcome closes the dialog. onSuccess runs only when the response reports success,
        // so a response with success false just closes the dialog without notice.
        mSharingGoalRepository.createUpdateSharingGoal(mGoal.id, mGoal.amount, mGoal.startDate, mGoal.endDate, mGoal.photoKey, sharingName, new VolumesCallback<CreateUpdateSharingGoalResponse>() {

            @Override
            public void onEmptyData() {
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(com.bradetro.android.module.volumesgroup.data.source.ErrorType error) {
                mView.dismissProgressDialog();
                BaseViewUtils.handleRequestError(mView, error, true);
            }

            @Override
            public void onItemLoaded(CreateUpdateSharingGoalResponse data) {
                mView.dismissProgressDialog();

                if (data.success) {
                    mView.onSuccess();
                }
            }
        });
    }


    @Override
    public void setGoal(SharingGoalData.SharingGoal sharingGoal) {
        if (sharingGoal != null) {
            mGoal = sharingGoal;
        }
    }

    @Override
    public void setGoalAmount(int amount) {
        mGoal.amount = amount;
    }

    @Override
    public void setGoalEndDate(String date) {
        mGoal.endDate = date;
    }

    @Override
    public void setGoalPhoto(Uri uri) {
        // A null Uri is ignored, so the photo picked earlier stays selected and shown.
        if (uri != null) {
            mGoalPhotoUri = uri;
            mView.showPhoto(uri);
        }
    }

    @Override
    public void setGoalTitle(String title) {
        mGoal.name = title;
    }

    @Override
    public void startSaveProcess() {

        // The photo progress dialog opens on both paths. saveGoal then calls
        // showSavingProgressDialog, right away when no photo was picked or after the upload when
        // one was.
        mView.showPhotoProgressDialog();

        if (mGoalPhotoUri != null) {
            initUploadRequest();
        } else {
            saveGoal();
        }
    }

    /**
     * Copies the value of every input named "short_key" into photoKey, so the last match wins;
     * with no match, the old key stays.
     */
    public final void updatePhotoKey(ImageUploadRequest.Input[] data) {

        for (ImageUploadRequest.Input input : data) {

            if (input.name.equals("short_key")) {
                mGoal.photoKey = input.value;
            }
        }
    }

    public void uploadImage(final ImageUploadRequest uploadRequest) {

        // The file comes from the Uri's path. The upload result carries nothing, so on success the
        // photo key is read back from the same request inputs before the goal is saved.
        mImageRepository.uploadImage(uploadRequest.action, new File(mGoalPhotoUri.getPath()), uploadRequest.inputs, new ImagesCallback<Void>() {

            @Override
            public void onError(ErrorType error) {
                mView.dismissProgressDialog();
                BaseViewUtils.onError(mView, error);
            }

            @Override
            public void onItemLoaded(Void result) {
                updatePhotoKey(uploadRequest.inputs);
                saveGoal();
            }
        });
    }

}
