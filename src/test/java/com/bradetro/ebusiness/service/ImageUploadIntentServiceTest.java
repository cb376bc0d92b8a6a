/*
 * Drives the profile photo upload end to end. A small PNG is written into the external cache and
 * handed to the edit profile screen as a successful crop result, and the service intent this
 * starts is run through ImageUploadIntentService. The first test compares the bytes the backend
 * stored with the photo, then waits for the edit photo button to be clickable again. The second
 * test runs onHandleIntent on its own thread and destroys the service only after that returns,
 * then looks for the upload POST in the server log.
 */
package com.bradetro.ebusiness.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.profile.EditProfileFragment;
import com.bradetro.ebusiness.profile.EditProfileFragmentTest;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadIntentServiceTest {

    @Test
    public void aCroppedPhotoIsUploadedToTheImageService() throws Exception {
        try (AppDriver app = new AppDriver()) {
            EditProfileFragment editProfile = EditProfileFragmentTest.open(app);

            File photo = cropPhoto(editProfile);
            // The crop result only starts the service, so the started intent is taken from the
            // application shadow and replayed below.
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ImageUploadIntentService.class.getName(), upload.getComponent().getClassName());
            // handleIntent runs the service's work synchronously on the test thread.
            Robolectric.buildIntentService(ImageUploadIntentService.class, upload).create().handleIntent();

            // The stored name differs from the local name profile-img-1.jpg, so the test compares
            // file contents, not names.
            Path stored = app.backend.getWorkDir().resolve("uploads/profile/CA1234567/newImage.png");
            long size = photo.length();
            // The length check waits for the write to finish, since reading a file that is still
            // being written could fail the comparison. Equal length alone proves little, so the
            // bytes are then compared in full.
            AppDriver.waitFor(() -> stored.toFile().length() == size, "the uploaded photo");
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored));
            // The upload finishes with the image info posted, and edit profile is told the new photo.
            AppDriver.waitFor(() -> editProfile.btnEditPhoto.isClickable(), "the end of the upload");
        }
    }

    @Test
    public void theUploadHasEndedWhenTheServiceIsDoneWithItsIntent() throws Exception {
        try (AppDriver app = new AppDriver()) {
            cropPhoto(EditProfileFragmentTest.open(app));
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The service handles its intent on its worker thread and is destroyed once that returns.
            IntentServiceController<ImageUploadIntentService> service = Robolectric.buildIntentService(ImageUploadIntentService.class, upload).create();
            // onHandleIntent is called on a new thread, like the service's worker thread, so that
            // destroy below can follow the finished work as it would in the service lifecycle.
            Thread worker = new Thread(() -> service.get().onHandleIntent(upload));
            worker.start();
            AppDriver.waitFor(() -> !worker.isAlive(), "the handled intent");
            // Destroying the service before the worker ends would tear it down mid-upload, so
            // destroy comes only after the thread is no longer alive.
            service.destroy();
            assertTrue(app.serverLog().contains("POST /profile-image/CA1234567"));
        }
    }

    /** The crop screen hands back the cropped photo's file, which starts the upload. */
    private static File cropPhoto(EditProfileFragment editProfile) throws Exception {
        // The file has a .jpg name but holds PNG bytes; the tests only need a readable image whose
        // bytes can be compared later.
        File photo = new File(editProfile.getActivity().getExternalCacheDir(), "profile-img-1.jpg");
        // A 4 by 4 ARGB_8888 bitmap keeps the file tiny. The quality of 100 has no effect for PNG,
        // which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calling onActivityResult with Crop.REQUEST_CROP and RESULT_OK plays the crop screen's
        // return, passing the photo's file URI under MediaStore.EXTRA_OUTPUT.
        editProfile.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)));
        return photo;
    }
}
