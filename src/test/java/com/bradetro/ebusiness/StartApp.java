package com.bradetro.ebusiness;

import android.app.Activity;

import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): runs the app from its launcher activity
 * against the backend stand-in, as a user would on a first start: picks the market, signs in with
 * the user of stubs/data, and writes a PNG of each screen it reaches to target/screens/.
 * Not a test of its own (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Activity screen = app.launch();
            shot(screen, "1-splash");
            LoginActivity login = app.openSignIn(System.getProperty("start.user", "jdoe"),
                    System.getProperty("start.password", "Secret123"));
            shot(login, "2-login");
            login.findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            long settled = System.currentTimeMillis() + 3000;
            AppDriver.waitFor(() -> System.currentTimeMillis() > settled, "home to settle");
            shot(home, "3-home");
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        File file = AppDriver.screenshot(activity, new File("target/screens/" + name + ".png"));
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
