/*
 * Checks that editing the my-why in edit profile posts the profile to the dashboard service, both
 * when the served dashboard has a my-why and when it has none. The server answers a post only at a
 * path named by the SHA-1 of the exact expected body. putUpdateAnswer registers that answer, so
 * any other body goes unanswered. open reaches edit profile from the dashboard the way a user
 * does, and it is public.
 */
package com.bradetro.ebusiness.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    /**
     * The same text is typed into the field and embedded in the expected body, so the hash matches
     * only if the posted my-why is exactly this.
     */
    private static final String MY_WHY = "Time with my family and my friends.";

    @Test
    public void anEditedMyWhyIsPostedToTheDashboardService() throws Exception {
        try (AppDriver app = new AppDriver()) {
            putUpdateAnswer(app);
            HomeActivity home = (HomeActivity) open(app).getActivity();
            // Each title stands over its field, and the toolbar's action reads as a word.
            assertEquals(home.findViewById(R.id.MyWhyTitle).getBottom(), home.findViewById(R.id.MyWhyValue).getTop());
            assertEquals("Done", shadowOf(home).getOptionsMenu().findItem(R.id.action_show_menu_done).getTitle().toString());
            ((TextView) home.findViewById(R.id.MyWhyValue)).setText(MY_WHY);
            shadowOf(home).clickMenuItem(R.id.action_show_menu_done);
            AppDriver.waitFor(() -> MY_WHY.contentEquals(((TextView) home.findViewById(R.id.myWhy)).getText()),
                    "the dashboard to show the saved my-why");
            // Once the dashboard shows the saved text, the editor's field is no longer found in
            // home's views.
            assertEquals(null, home.findViewById(R.id.MyWhyValue));
        }
    }

    @Test
    public void aMyWhyTypedWhereNoneWasStoredIsPosted() throws Exception {
        try (AppDriver app = new AppDriver()) {
            String answer = putUpdateAnswer(app);
            JsonObject dashboard = new Gson().fromJson(AppDriver.data("/dashboard/CA1234567"), JsonObject.class);
            // Without myWhy in the served dashboard, edit profile opens with nothing stored for
            // it.
            dashboard.remove("myWhy");
            app.put("/dashboard/CA1234567", dashboard.toString());
            HomeActivity home = app.signIn();
            AppDriver.waitFor(() -> home.findViewById(R.id.rl_my_why) != null, "the dashboard");
            home.findViewById(R.id.rl_my_why).performClick();
            // The wait uses DreamValue because MyWhyValue starts empty in this case.
            AppDriver.waitFor(() -> home.findViewById(R.id.DreamValue) != null
                    && ((TextView) home.findViewById(R.id.DreamValue)).getText().length() > 0, "edit profile");
            ((TextView) home.findViewById(R.id.MyWhyValue)).setText(MY_WHY);
            shadowOf(home).clickMenuItem(R.id.action_show_menu_done);
            // The log names the answer path without its leading slash, which substring(1) drops.
            AppDriver.waitFor(() -> app.serverLog().contains("(answer " + answer.substring(1) + ")"), "the posted my-why");
        }
    }

    /**
     * Has the server answer the profile update only when it gets exactly the served profile with
     * MY_WHY; returns the answer's path.
     */
    private static String putUpdateAnswer(AppDriver app) throws Exception {
        // The served roadmap period, or the current month once it has passed.
        String now = new SimpleDateFormat("yyyy/MM").format(new Date());
        // Fixed-width yyyy/MM strings compare in date order: a current month of 2027/03 is greater
        // and is used, while 2026/05 falls back to 2026/12.
        String period = now.compareTo("2026/12") > 0 ? now : "2026/12";
        String body = "{\"roadmapPeriod\":\"" + period + "\",\"dream\":\"Travel around the world in 2027.\","
                + "\"myWhy\":\"" + MY_WHY + "\",\"roadmapType\":\"executive\"}";
        // The body's UTF-8 bytes are hashed with SHA-1 and written in hex to name the answer file,
        // so any change in key order, spacing or value gives another name.
        String answer = "/dashboard/CA1234567.post/" + ByteString.encodeUtf8(body).sha1().hex() + ".json";
        app.put(answer, "{}");
        return answer;
    }

    /** Signs in and opens edit profile from the dashboard's my-why, as the user does. */
    public static EditProfileFragment open(AppDriver app) {
        HomeActivity home = app.signIn();
        // Waiting for a non-empty myWhy ensures the dashboard has its data before the row is
        // tapped.
        AppDriver.waitFor(() -> home.findViewById(R.id.myWhy) != null
                && ((TextView) home.findViewById(R.id.myWhy)).getText().length() > 0, "the dashboard");
        home.findViewById(R.id.rl_my_why).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.MyWhyValue) != null
                && ((TextView) home.findViewById(R.id.MyWhyValue)).getText().length() > 0, "edit profile");
        return (EditProfileFragment) home.getSupportFragmentManager().findFragmentByTag("edit_profile");
    }
}
