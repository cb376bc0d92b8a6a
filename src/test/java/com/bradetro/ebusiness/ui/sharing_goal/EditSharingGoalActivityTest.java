/*
 * Checks that a sharing goal created from the earnings page is posted with exactly the expected
 * body, and that its photo lands in the backend's uploads. The test fills the vertical stepper in
 * order: name, amount, end date and photo, then it presses the last step's button. Each step's
 * button is pressed after its value is set. The gallery and crop results are fed back through the
 * activity's shadow in the order the page requests them.
 */
package com.bradetro.ebusiness.ui.sharing_goal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.EditSharingGoalFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragmentTest;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperFormLayout;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditSharingGoalActivityTest {

    @Test
    public void aNewGoalIsSavedWithItsUploadedPhoto() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The end date is next year's January 5, which always lies after the start date,
            // today.
            int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
            // Key order and formatting must match the page's body byte for byte, since its SHA-1
            // names the stored answer. The start date is today in yyyy-MM-dd.
            String body = "{\"amount\":3000,\"endDate\":\"" + year + "-01-05\","
                    + "\"photoKey\":\"uploads/sharing-goal/CA1234567/newImage.png\",\"name\":\"Family trip\","
                    + "\"id\":0,\"startDate\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"}";
            // The server confirms the goal only when it gets exactly this body.
            app.put("/vg-earnings/sharing-goal/Q0ExMjM0NTY3.post/" + ByteString.encodeUtf8(body).sha1().hex() + ".json",
                    "{\"success\": true}");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            EarningsFragment earnings = EarningsFragmentTest.open(app);
            // After the completed goal comes the page that adds one.
            AppDriver.waitFor(() -> earnings.sharingGoalsView.mPagerAdapter != null
                    && earnings.sharingGoalsView.mPagerAdapter.getCount() == 2
                    && earnings.sharingGoalsView.mPagerAdapter.getItem(1).getView() != null, "the sharing goals");
            earnings.sharingGoalsView.mPagerAdapter.getItem(1).getView().findViewById(R.id.goal_add).performClick();

            EditSharingGoalActivity edit = app.follow(EditSharingGoalActivity.class);
            EditSharingGoalFragment form = (EditSharingGoalFragment) edit.getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            VerticalStepperFormLayout stepper = form.verticalStepperForm;
            form.titleValueEditText.setText("Family trip");
            stepper.mStepViews[0].button.performClick();
            form.amountValueEditText.setText("3000");
            stepper.mStepViews[1].button.performClick();
            stepper.mStepViews[2].content.findViewById(R.id.date_action).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker is set to the same day that is written into the expected body, and the
            // positive button confirms it.
            picker.updateDate(year, Calendar.JANUARY, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.waitFor(() -> form.dateValueTextView.length() > 0, "the picked date");
            stepper.mStepViews[2].button.performClick();

            // The photo: picked from the gallery, then cropped.
            File photo = new File(edit.getCacheDir(), "goal.png");
            // The bytes written here are compared at the end with the uploaded file, byte for
            // byte.
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
            Files.write(photo.toPath(), png);
            stepper.mStepViews[3].content.findViewById(R.id.photo_action).performClick();
            AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
            // Item 0 of the source dialog is picked. The two results that follow answer the first
            // started request and then the second: the gallery pick, then the crop.
            source.getListView().performItemClick(null, 0, 0);
            ShadowActivity shadow = shadowOf(edit);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            // The crop result points EXTRA_OUTPUT at the written file, which is the file whose
            // bytes must reach the upload path.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)));
            stepper.mStepViews[3].button.performClick();
            stepper.mStepViews[4].button.performClick();

            // The page finishes after saving. RESULT_OK and the file under uploads together show
            // that both the post and the upload went through.
            AppDriver.waitFor(() -> edit.isFinishing(), "the goal to be saved");
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertArrayEquals(png, Files.readAllBytes(app.backend.getWorkDir()
                    .resolve("uploads/sharing-goal/CA1234567/newImage.png")));
        }
    }
}
