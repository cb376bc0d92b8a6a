/*
 * Signs in, opens the action center and checks that ticking an action's checkbox posts its
 * completion to the server. The expected POST answer is registered up front, under a path derived
 * from the request body. The server log then shows both the request and which answer was served.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the rows below the group header are laid out.
@Config(qualifiers = "h2000dp")
public class ActionCenterFragmentTest {

    @Test
    public void checkingAnActionMarksItCompleteAtTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The server accepts exactly this completion of the action "call-3" of period 2026-12.
            String body = "{\"checked\":true,\"id\":\"call-3\",\"period\":\"2026-12\",\"typeId\":5}";
            // The file name is the SHA-1 hex of the UTF-8 body. A body differing in any byte, key
            // order and spacing included, would hash to another name.
            String answer = "/action-center/Q0ExMjM0NTY3.post/" + ByteString.encodeUtf8(body).sha1().hex() + ".json";
            app.put(answer, "{}");
            HomeActivity home = app.signInToDashboard();

            home.openMenuItem("actioncenter");
            AppDriver.waitFor(() -> row(home, "Call three new customers") != null, "the action");
            assertEquals("This month: 1", ((TextView) home.findViewById(R.id.section_text)).getText().toString());
            CheckBox box = row(home, "Call three new customers").findViewById(R.id.checkbox_complete);
            box.performClick();
            AppDriver.waitFor(() -> app.serverLog().contains("POST /action-center/Q0ExMjM0NTY3?locale=en_CA&client=vgAndroid 200"), "the completion sent");
            // substring(1) drops the leading slash, since the log names answers without it.
            assertTrue(app.serverLog().contains("(answer " + answer.substring(1) + ")"));
        }
    }

    /** The list row titled with the text, or null. */
    private static View row(HomeActivity home, String title) {
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.rv_action_center);
        // The null check lets the lookup run before the list is inflated. In that case the helper
        // returns null and waitFor keeps polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_section_title);
            // contentEquals compares the chars of the view's CharSequence, so styled text matches
            // as well.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
