/*
 * Checks market selection by driving the app against a served backend. It adds a French language
 * to the first market in the served languages list, along with its own bundle. It then signs in
 * and checks that the stored market code, menu file and strings file match CA_en. After the
 * dashboard has set a volume period, it picks the French row from the drawer's market list. It
 * then checks that the app returns to sign-in with CA_fr stored, a French strings file, the
 * clean-database flag set and the selected period emptied.
 */
package com.bradetro.ebusiness.marketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.ExpandableListView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketChoiceTest {

    @Test
    public void pickingAMarketStoresItsBundleAndAChangeFromTheDrawerClearsTheCache() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A second language of the market, with its own bundle (a copy of CA_en's).
            JSONObject markets = new JSONObject(AppDriver.data("/languages-ebusinessdev"));
            JSONArray languages = markets.getJSONArray("markets").getJSONObject(0).getJSONArray("languages");
            // The new entry is a copy of the first language entry, made by a JSON text round trip,
            // with only its language code, title and code replaced; it is appended to the array
            // held inside markets.
            languages.put(new JSONObject(languages.getJSONObject(0).toString())
                    .put("language_code", "fr").put("language_title", "Français").put("code", "CA_fr"));
            app.put("/languages-ebusinessdev.json", "application/json", markets.toString().getBytes("UTF-8"));
            // CA_fr is served the same bundle bytes as CA_en, read from the stubs folder.
            app.put("/CA_fr.bundle", "application/zip", Files.readAllBytes(Paths.get("stubs/data/CA_en.bundle")));

            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            EbizPreferences prefs = new EbizPreferences(login);
            assertEquals("CA_en", prefs.getMarketCode());
            assertTrue(prefs.getMenuJsonFilePath().endsWith("/menu.json") && new File(prefs.getMenuJsonFilePath()).isFile());
            String strings = prefs.mPrefs.getString("strings.file", "");
            assertTrue(strings.endsWith("/en.strings") && new File(strings).isFile());

            login.findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            SharedPreferences volumes = RuntimeEnvironment.getApplication().getSharedPreferences("volumes_preferences", 0);
            // The wait also requires a selected period, so the final empty-period check shows that
            // the market change cleared a value that had been set.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dashboard") != null
                    && !VolumesSharedPreferences.getSelectedPeriod(volumes).isEmpty(), "the dashboard");
            home.openMenuItem("selectmarket");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("selectmarket") != null, "the market list");
            ExpandableListView list = ((MarketsListFragment) home.getSupportFragmentManager().findFragmentByTag("selectmarket")).mListView;
            AppDriver.waitFor(() -> AppDriver.findText(list, "Français") != null, "the French row on screen");
            // The row view is found by its text, but the flat position 2 and its id are passed as
            // fixed numbers, so the click relies on the French row sitting at position 2.
            list.performItemClick(AppDriver.findText(list, "Français"), 2, list.getItemIdAtPosition(2));

            app.follow(LoginActivity.class);
            // prefs was built before the switch and is read again here, so these checks see what
            // the market change wrote to the stored preferences.
            assertEquals("CA_fr", prefs.getMarketCode());
            assertTrue(prefs.mPrefs.getString("strings.file", "").endsWith("/fr.strings"));
            assertTrue(prefs.isCleanDb());
            assertEquals("", VolumesSharedPreferences.getSelectedPeriod(volumes));
        }
    }

}
