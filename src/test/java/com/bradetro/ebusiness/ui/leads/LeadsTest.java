package com.bradetro.ebusiness.ui.leads;

import androidx.appcompat.widget.SwitchCompat;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    @Test
    public void optingInFromTheLegalCornerIsSentAndStored() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("legalcorner");

            LeadsActivity leads = app.follow(LeadsActivity.class);
            AppDriver.waitFor(() -> leads.findViewById(R.id.opt_in) != null, "the opt-in switch");
            SwitchCompat optIn = leads.findViewById(R.id.opt_in);
            optIn.setChecked(true);
            AppDriver.waitFor(() -> VolumesSharedPreferences.getLeadsOptedIn(
                    VolumesSharedPreferences.getVolumesPreferences(leads)), "the stored opt-in");
        }
    }
}
