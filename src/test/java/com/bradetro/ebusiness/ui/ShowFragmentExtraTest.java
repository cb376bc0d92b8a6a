/*
 * A show-fragment extra on the intent that starts the splash screen must be carried to the sign-in
 * screen. After signing in, it must open the matching drawer screen: selectmarket opens
 * MarketsListFragment.
 */
package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowFragmentExtraTest {

    @Test
    public void aPushNamingAScreenOpensItAfterSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The first sign-in comes before the push, and the push launch below still leads to
            // LoginActivity, where the same credentials are filled in again.
            app.signIn();

            // A push notification starts the app on a drawer screen.
            Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                    .putExtra("show-fragment", "selectmarket");
            // setup takes the activity through create, start and resume, so the splash screen runs
            // its routing as it would on a real start.
            Robolectric.buildActivity(SplashActivity.class, push).setup();
            LoginActivity login = app.follow(LoginActivity.class);
            // The value must reach the login intent, read through
            // LoginActivity.EXTRA_SHOW_FRAGMENT, for the home screen to open the named screen
            // after sign-in.
            assertEquals("selectmarket", login.getIntent().getStringExtra(LoginActivity.EXTRA_SHOW_FRAGMENT));
            AppDriver.fillSignIn(login, "jdoe", "Secret123").findViewById(R.id.login_btn).performClick();

            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof MarketsListFragment, "the screen named by the push");
        }
    }
}
