/*
 * Checks the notifications screen opened from the home menu. It lists the served current and past
 * messages, and its dismiss-all button posts the dismissal. The screen then reloads from the
 * server and shows that there are no new messages. The served message list is swapped before the
 * click, so the reload returns the dismissed message among the past ones.
 */
package com.bradetro.ebusiness.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.VgTextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Test
    public void servedMessagesAreListedAndDismissingThemIsPosted() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signIn();
            // The menu is used only once the myWhy text is filled in, which shows the dashboard
            // has loaded.
            AppDriver.waitFor(() -> home.findViewById(R.id.myWhy) != null
                    && ((TextView) home.findViewById(R.id.myWhy)).getText().length() > 0, "the dashboard");
            shadowOf(home).clickMenuItem(R.id.action_show_notifications);
            NotificationsActivity notifications = app.follow(NotificationsActivity.class);
            RecyclerView current = notifications.findViewById(R.id.rv_notifications);
            AppDriver.waitFor(() -> current.getChildCount() == 1, "the served message on screen");
            assertEquals("December promotion", notifications.messagesAdapter.getMessageBy(0).getTitle());
            assertEquals("Welcome to the app", notifications.pastMessagesAdapter.getMessageBy(0).getTitle());

            // Once it has accepted message 1 the server lists it among the past messages; the
            // screen reloads only after the server answered the dismissal of [1].
            String accepted = "{\"messages\": [], \"pastMessages\": [{\"messageId\": 1, \"title\": \"December promotion\"}]}";
            app.put("/vg-message/Q0ExMjM0NTY3", accepted);
            notifications.findViewById(R.id.dismissAll).performClick();
            TextView title = notifications.findViewById(R.id.title_notifications);
            // The expected title is looked up through VgTextUtil, so the check follows whatever
            // wording is served for description_noNewMessages. The title changing to it marks the
            // finished reload.
            AppDriver.waitFor(() -> VgTextUtil.getString("description_noNewMessages").contentEquals(title.getText()),
                    "the reloaded messages");
            // The current list's adapter is empty after the reload, which matches the empty
            // messages array in the swapped answer.
            assertEquals(0, current.getAdapter().getItemCount());
        }
    }
}
