/*
 * Checks that a birthday alert in the served root info opens the birthday screen after sign-in,
 * showing its title and description. It also checks that the screen posts the alert's id to the
 * viewed endpoint. The root info is read from the stored data, the alert is added to it, and it is
 * served again. The answer for the exact viewed request is stored before sign-in.
 */
package com.bradetro.ebusiness.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationBirthdayActivityTest {

    @Test
    public void theRootInfoBirthdayAlertIsShownAndMarkedAsViewed() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // This user's root info carries a birthday alert; the server accepts marking alert 7 as viewed.
            JsonObject rootInfo = new Gson().fromJson(
                    AppDriver.data("/vg-root-info/Q0ExMjM0NTY3"), JsonObject.class);
            rootInfo.add("birthdayAlert", new Gson().fromJson("{\"messageId\": 7, \"title\": \"Happy birthday, Jane!\","
                    + " \"description\": \"All of us wish you a wonderful year.\", \"image\": \"birthday\", \"isBirthdayAlert\": true}", JsonObject.class));
            // The answer is keyed by the SHA-1 hex of the request body, here the JSON array ["7"],
            // which holds messageId 7 as a string. A body with any other bytes, such as [7], gives
            // a different hash and a different path.
            String viewed = "/vg-root-info/alerts/viewed/Q0ExMjM0NTY3.post/" + ByteString.encodeUtf8("[\"7\"]").sha1().hex() + ".json";
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.toString());
            app.put(viewed, "{}");

            app.signIn();
            NotificationBirthdayActivity birthday = app.follow(NotificationBirthdayActivity.class);
            assertEquals("Happy birthday, Jane!", ((TextView) birthday.findViewById(R.id.title)).getText().toString());
            assertEquals("All of us wish you a wonderful year.", ((TextView) birthday.findViewById(R.id.description)).getText().toString());
            AppDriver.waitFor(() -> app.serverLog().contains("POST /vg-root-info/alerts/viewed/Q0ExMjM0NTY3 200"),
                    "the alert marked as viewed");
            // substring(1) drops the leading slash. Finding this stored answer in the log shows
            // that the posted body was exactly ["7"], not merely that some POST returned 200.
            assertTrue(app.serverLog().contains("(answer " + viewed.substring(1) + ")"));
        }
    }
}
