/*
 * Turns the chat bot on for the account and opens it from the floating button's Ask card, then
 * sends a question. Four rows must follow: the welcome, the question and two answers. Message
 * texts are read from the fragment's adapter. The left edges of the message views are compared to
 * show that the question is laid out on the opposite side from the answers.
 */
package com.bradetro.ebusiness.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBotTest {

    @Test
    public void aQuestionAskedFromTheHoverButtonGetsTheAssistantsAnswers() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"chatBotEnabled\": false", "\"chatBotEnabled\": true");

            HomeActivity home = app.signInToDashboard();
            home.findViewById(R.id.fab).performClick();
            home.findViewById(R.id.card_ask_mia).performClick();

            ChatBotActivity chat = app.follow(ChatBotActivity.class);
            ChatBotFragment fragment = (ChatBotFragment) chat.getSupportFragmentManager().findFragmentById(R.id.container);
            ((EditText) chat.findViewById(R.id.messageEditText)).setText("What is my group volume?");
            chat.findViewById(R.id.sendButton).performClick();
            // The welcome message, the question, then the two answers, trimmed.
            AppDriver.waitFor(() -> fragment.mRecyclerView.getChildCount() == 4, "the answers on screen");
            assertFalse(chat.findViewById(R.id.typing_label).isShown());
            // Index 0 holds the welcome message, so the question is at 1 and the answers are at 2
            // and 3.
            assertEquals("What is my group volume?", fragment.mAdapter.mMessages.get(1).message);
            // The question stands on the other side from the answers.
            assertTrue(fragment.mRecyclerView.getChildAt(1).findViewById(R.id.messageTextView).getLeft()
                    > fragment.mRecyclerView.getChildAt(2).findViewById(R.id.messageTextView).getLeft());
            assertEquals("Your group volume this month is 1,250.", fragment.mAdapter.mMessages.get(2).message);
            assertEquals("Open the GPS report for the details.", fragment.mAdapter.mMessages.get(3).message);
        }
    }
}
