package com.bradetro.ebusiness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServedTogglesAndTextsTest {

    @Test
    public void theServedTogglesAndTextsAreInForceAfterSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.put("/vg-text.post", read("vg-text.post.json")
                    .replace("\"action_login\": \"Sign in\"", "\"action_login\": \"Sign in now\""));
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            assertEquals("Sign in now", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());

            // The sign-in fetches the toggles again, for the signed-in account.
            app.put("/feature-toggles", read("feature-toggles.json")
                    .replace("{\"name\": \"has_awards\", \"enabled\": false}", "{\"name\": \"has_awards\", \"enabled\": true}"));
            login.findViewById(R.id.login_btn).performClick();
            app.follow(HomeActivity.class);
            assertTrue(FeatureToggleUtils.isEnabled("has_awards"));
            assertEquals("Sign in now", VgTextUtil.getString("action_login"));
        }
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), "UTF-8");
    }

}
