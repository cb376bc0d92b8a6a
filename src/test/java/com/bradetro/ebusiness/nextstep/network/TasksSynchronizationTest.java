/*
 * Checks that the tasks table stays in step with the server when home resumes. The first resume
 * stores the two served tasks. A task then created locally counts as unsynced until a pause and
 * resume of home sends it, after which the served next-steps list contains its name.
 */
package com.bradetro.ebusiness.nextstep.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksSynchronizationTest {

    @Test
    public void resumingHomeLoadsTheServedTasksThenSendsAPendingLocalTask() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signIn();
            OfficeDBHelper db = home.getOfficeDbHelper();
            // Nothing pending at the first resume: the server's tasks are stored.
            AppDriver.waitFor(() -> db.getSyncTask().size() == 2, "the served tasks in the tasks table");

            // A task added while the server could not be reached waits in the table as "posting".
            db.createTask(Task.newInstance("Book the venue for the open house"));
            // The new task is the only unsynced one, so the count is exactly 1 before the resume.
            assertEquals(1, db.getUnsyncTaskCount());

            // Pausing and then resuming drives home's resume path a second time, which is when the
            // pending task is expected to be sent.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            AppDriver.waitFor(() -> db.getUnsyncTaskCount() == 0, "the pending task to be synchronized");
            assertTrue(app.get("/next-steps/CA1234567").contains("Book the venue for the open house"));
        }
    }
}
