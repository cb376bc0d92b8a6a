package com.bradetro.ebusiness.earnings.largeblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.RootInfoLocalDataSource;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragmentTest;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LargeBlockViewTest {

    /** The tests share one sandbox; the root-info singletons would keep the previous app's preferences. */
    @Before
    public void forgetTheRootInfoSingletons() {
        RootInfoRepository.INSTANCE = null;
        RootInfoLocalDataSource.INSTANCE = null;
    }

    @Test
    public void aNewBlockGoalIsSentAndShownOnTheBuildingTracker() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A velocity user whose tracker is the building one.
            JsonObject rootInfo = JsonParser.parseString(AppDriver.data("/vg-root-info/Q0ExMjM0NTY3")).getAsJsonObject();
            rootInfo.addProperty("velocityEnabled", true);
            rootInfo.addProperty("blockType", "B");
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.toString());
            EarningsFragment earnings = EarningsFragmentTest.open(app);
            LargeBlockView block = earnings.largeBlockView;
            AppDriver.waitFor(() -> block.mContentView.getVisibility() == View.VISIBLE
                    && block.blockGoalEditionView.currentValue == 8, "the building block with its goal");
            assertNotNull(AppDriver.findText(block, "4,200 GSV"));
            // The block's ring and amounts take their room on screen below the goal.
            assertTrue(AppDriver.findText(block, "4,200 GSV").getHeight() > 0);
            assertNotNull(AppDriver.findText(earnings.smallBlocksView, "Block amounts are estimates until the month closes."));

            BlockGoalEditionView goal = block.blockGoalEditionView;
            goal.imageEdit.performClick();
            // A goal under the minimum is refused with the served text, its bounds filled in, and
            // the goal is put back on its one line.
            type(goal.editTextValue, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER);
            AppDriver.waitFor(() -> AppDriver.findText(earnings.getActivity(), android.R.id.content, "Enter a goal from 4 to 200.") != null, "the goal's error");
            assertEquals("8", goal.editTextValue.getText().toString());
            // The field takes digits only.
            type(goal.editTextValue, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_2);
            assertEquals("12", goal.editTextValue.getText().toString());
            type(goal.editTextValue, KeyEvent.KEYCODE_ENTER);
            // Only the goal 12 has an answer on the server; another goal would be put back to 8.
            AppDriver.waitFor(() -> goal.currentValue == 12, "the saved goal");
            assertEquals("12", goal.editTextValue.getText().toString());
        }
    }

    /** Presses the keys on the field as a keyboard does. */
    private static void type(View field, int... keys) {
        for (int key : keys) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Test
    public void theQualifyingTrackerShowsItsRequirementsAndItsDetailsOpenTheQualifyingPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A velocity user whose tracker is the qualifying one.
            JsonObject rootInfo = JsonParser.parseString(AppDriver.data("/vg-root-info/Q0ExMjM0NTY3")).getAsJsonObject();
            rootInfo.addProperty("velocityEnabled", true);
            rootInfo.addProperty("blockType", "Q");
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.toString());
            EarningsFragment earnings = EarningsFragmentTest.open(app);
            AppDriver.waitFor(() -> earnings.qualificationTrackView.getVisibility() == View.VISIBLE
                    && AppDriver.findText(earnings.qualificationTrackView, "3 active customers") != null, "the qualifying tracker");

            earnings.qualifyingDetailsButton.performClick();
            QualifyingPageActivity details = app.follow(QualifyingPageActivity.class);
            // Eid "0" asks for the signed-in user's own qualifying table.
            AppDriver.waitFor(() -> details.findViewById(R.id.rv_qualifying) != null
                    && AppDriver.findText(details.findViewById(R.id.rv_qualifying), "Dec 2026") != null, "the served qualifying details");
            ViewGroup month = (ViewGroup) AppDriver.findText(details.findViewById(R.id.rv_qualifying), "Dec 2026").getParent();
            assertEquals("1,520.00", ((TextView) month.findViewById(R.id.tv_detail_value_4)).getText().toString());
        }
    }
}
