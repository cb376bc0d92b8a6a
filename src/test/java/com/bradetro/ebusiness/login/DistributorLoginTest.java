package com.bradetro.ebusiness.login;

import static org.junit.Assert.assertNotNull;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistributorLoginTest {

    @Test
    public void signingInWithTheStoredUserOpensHome() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();
            assertNotNull(app.follow(HomeActivity.class));
        }
    }
}
