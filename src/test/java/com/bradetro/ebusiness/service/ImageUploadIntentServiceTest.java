package com.bradetro.ebusiness.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.profile.EditProfileFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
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

@RunWith(RobolectricTestRunner.class)
public class ImageUploadIntentServiceTest {

    @Test
    public void aCroppedPhotoIsUploadedToTheImageService() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A device answers the connectivity registration with its sticky broadcast.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            app.launch();
            app.openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.findViewById(R.id.myWhy) != null
                    && ((TextView) home.findViewById(R.id.myWhy)).getText().length() > 0, "the dashboard");
            home.findViewById(R.id.rl_my_why).performClick();
            AppDriver.waitFor(() -> home.findViewById(R.id.MyWhyValue) != null
                    && ((TextView) home.findViewById(R.id.MyWhyValue)).getText().length() > 0, "edit profile");
            EditProfileFragment editProfile =
                    (EditProfileFragment) home.getSupportFragmentManager().findFragmentByTag("edit_profile");

            // The crop screen hands back the cropped photo's file.
            File photo = new File(home.getExternalCacheDir(), "profile-img-1.jpg");
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            editProfile.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK,
                    new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)));

            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ImageUploadIntentService.class.getName(), upload.getComponent().getClassName());
            Robolectric.buildIntentService(ImageUploadIntentService.class, upload).create().handleIntent();

            Path stored = app.backend.getWorkDir().resolve("uploads/profile/CA1234567/newImage.png");
            long size = photo.length();
            AppDriver.waitFor(() -> stored.toFile().length() == size, "the uploaded photo");
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored));
            // The upload finishes with the image info posted, and edit profile is told the new photo.
            AppDriver.waitFor(() -> editProfile.btnEditPhoto.isClickable(), "the end of the upload");
        }
    }
}
