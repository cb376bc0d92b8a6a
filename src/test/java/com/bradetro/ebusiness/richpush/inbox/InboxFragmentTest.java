/*
 * Signs in, opens the inbox from the drawer and checks it through the inbox RecyclerView. The two
 * served messages must appear, with the first title bold because it is unread. Clicking that row
 * must start the web view activity with the message's title, and the row must then be drawn
 * without bold. The bold helper accepts either a bold typeface style or the paint's fake-bold
 * flag, so either way of drawing a title bold counts.
 */
package com.bradetro.ebusiness.richpush.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxFragmentTest {

    @Test
    public void theInboxListsTheServedMessagesAndOpeningOneMarksItRead() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("inbox");

            // The list may not exist while the inbox fragment is still attaching, so the null
            // check comes before the cast. Waiting for exactly two children also means the rows
            // are laid out before getChildAt reads them.
            AppDriver.waitFor(() -> home.findViewById(R.id.rv_inbox_messages) != null
                    && ((RecyclerView) home.findViewById(R.id.rv_inbox_messages)).getChildCount() == 2, "the two messages");
            RecyclerView list = home.findViewById(R.id.rv_inbox_messages);
            TextView firstTitle = list.getChildAt(0).findViewById(R.id.inbox_message_title);
            assertEquals("December promotion", firstTitle.getText().toString());
            assertTrue(bold(firstTitle));

            list.getChildAt(0).performClick();
            // getNextStartedActivity removes the recorded intent as it returns it, so it is read
            // once, right after the click.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("December promotion", opened.getStringExtra("title"));
            AppDriver.waitFor(() -> {
                // The row is looked up again on every poll because the adapter may rebind or
                // replace it once the read state changes.
                TextView title = ((RecyclerView) home.findViewById(R.id.rv_inbox_messages)).getChildAt(0)
                        .findViewById(R.id.inbox_message_title);
                return !bold(title);
            }, "the message shown as read");
        }
    }

    /** Unread titles are bold: a bold typeface, or a plain one drawn bold. */
    private static boolean bold(TextView text) {
        // Typeface.BOLD is a bit flag, so the mask also accepts BOLD_ITALIC. A null typeface
        // counts as not bold unless the paint is set to fake bold.
        return (text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0)
                || text.getPaint().isFakeBoldText();
    }
}
