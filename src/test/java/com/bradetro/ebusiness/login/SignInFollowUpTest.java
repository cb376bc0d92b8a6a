/*
 * Signs in from a fresh start and checks what sign-in leaves in shared preferences: the ticket,
 * the selected account and recognized title, and the default and selected period. The repository
 * singletons are cleared first, so they are built again against this test's application.
 */
package com.bradetro.ebusiness.login;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.RootInfoLocalDataSource;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.data.source.TicketRepository;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInFollowUpTest {

    @Test
    public void signInStoresTheTicketTheRootInfoAndTheDefaultPeriod() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // As in a new process: no repositories left holding an earlier test's application.
            TicketRepository.INSTANCE = null;
            RootInfoRepository.INSTANCE = null;
            RootInfoLocalDataSource.INSTANCE = null;
            // The singletons are cleared before launch so that the app creates new ones during
            // this sign-in.
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);

            // The ticket is read back from the default shared preferences of the app's context.
            assertEquals("TKT-CA1234567-0001", TicketPersistentSharedPreferences
                    .readTicket(PreferenceManager.getDefaultSharedPreferences(home)).ticket);
            SharedPreferences volumes = VolumesSharedPreferences.getVolumesPreferences(home);
            // Each read falls back to an empty string, so a key that was not written fails the
            // comparison instead of passing as null.
            assertEquals("CA1234567", volumes.getString("selected.account.id", ""));
            assertEquals("Executive", volumes.getString("recognized.title", ""));
            // vg-periods.json marks 2026/12 as the default.
            assertEquals("2026/12", volumes.getString("defaultAvailablePeriod", ""));
            // With no period picked by the user, the selected period equals the stored default.
            assertEquals("2026/12", VolumesSharedPreferences.getSelectedPeriod(volumes));
        }
    }
}
