/*
 * Checks the leads opt-in switch on the page reached from the drawer's legal corner. A click the
 * server accepts ends in a stored opt-in in the volumes preferences. A refused click turns the
 * switch back off and leaves the preference false. The same click still works on a page rebuilt
 * from saved state. Each test signs in through open, which returns only once the switch exists.
 */
package com.bradetro.ebusiness.ui.leads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    @Test
    public void optingInFromTheLegalCornerIsSentAndStored() throws Exception {
        try (AppDriver app = new AppDriver()) {
            LeadsActivity leads = open(app);
            // The toolbar is on top; the save progress shows only while saving.
            assertTrue(leads.findViewById(R.id.toolbar).getBottom() <= leads.findViewById(R.id.tab_layout).getTop());
            assertFalse(leads.findViewById(R.id.progress_message).isShown());
            SwitchCompat optIn = leads.findViewById(R.id.opt_in);
            optIn.performClick();
            // The stored preference is checked rather than the switch, because performClick flips
            // a SwitchCompat whether or not the save reached the server.
            AppDriver.waitFor(() -> VolumesSharedPreferences.getLeadsOptedIn(
                    VolumesSharedPreferences.getVolumesPreferences(leads)), "the stored opt-in");
        }
    }

    @Test
    public void aRefusedOptInShowsTheStoredChoiceAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The opt-in goes to a path the server has no answer for, so it is refused.
            app.putChanged("/remote-config", "\"has_passcode\": false,",
                    "\"has_passcode\": false, \"url_leads_optin_process\": \"[url_bradetro_base]/vg-leads/refused/$EID$\",");
            LeadsActivity leads = open(app);
            SwitchCompat optIn = leads.findViewById(R.id.opt_in);
            optIn.performClick();
            // The click first turns the switch on, so its return to off marks the handled refusal.
            // Only after that is the stored value checked, so the assertion cannot pass just
            // because nothing had been saved yet.
            AppDriver.waitFor(() -> !optIn.isChecked(), "the switch back off");
            assertFalse(VolumesSharedPreferences.getLeadsOptedIn(VolumesSharedPreferences.getVolumesPreferences(leads)));
        }
    }

    @Test
    public void aRecreatedPageStillSendsTheOptIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The page is built again from its saved state, as after a rotation.
            ActivityController<LeadsActivity> controller = Robolectric.buildActivity(LeadsActivity.class, open(app).getIntent()).setup();
            controller.recreate();
            // recreate replaces the activity instance, so the new page is taken from the
            // controller and not from the earlier reference.
            LeadsActivity leads = controller.get();
            AppDriver.waitFor(() -> leads.findViewById(R.id.opt_in) != null, "the opt-in switch");
            ((SwitchCompat) leads.findViewById(R.id.opt_in)).performClick();
            AppDriver.waitFor(() -> VolumesSharedPreferences.getLeadsOptedIn(
                    VolumesSharedPreferences.getVolumesPreferences(leads)), "the stored opt-in");
        }
    }

    /** Signs in and opens the leads page from the drawer's legal corner. */
    private static LeadsActivity open(AppDriver app) {
        HomeActivity home = app.signInToDashboard();
        home.openMenuItem("legalcorner");
        LeadsActivity leads = app.follow(LeadsActivity.class);
        AppDriver.waitFor(() -> leads.findViewById(R.id.opt_in) != null, "the opt-in switch");
        return leads;
    }
}
