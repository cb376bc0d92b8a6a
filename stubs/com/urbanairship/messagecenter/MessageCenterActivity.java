/*
 * Stand-in for the Urban Airship (Airship) Android SDK MessageCenterActivity (not served here): the screen
 * that the action com.urbanairship.VIEW_MESSAGE_CENTER opens with "message:ID" data. It shows that message of
 * the local Inbox plainly, its title and its body (HTML as text), and marks it read; it fills in once the
 * inbox has fetched the message.
 */
package com.urbanairship.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageCenterActivity extends Activity implements InboxListener {

    public TextView titleView;
    public TextView bodyView;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getIntent().getData() != null ? getIntent().getData().getSchemeSpecificPart() : null;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(20);
        bodyView = new TextView(this);
        layout.addView(titleView);
        layout.addView(bodyView);
        setContentView(layout);
        MessageCenter.shared().getInbox().addListener(this);
        onInboxUpdated();
    }

    @Override
    protected void onDestroy() {
        MessageCenter.shared().getInbox().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onInboxUpdated() {
        Message message = messageId == null ? null : MessageCenter.shared().getInbox().getMessage(messageId);
        if (message == null) {
            return;
        }
        titleView.setText(message.getTitle());
        bodyView.setText(Html.fromHtml(message.body != null ? message.body : "", Html.FROM_HTML_MODE_COMPACT));
        if (!message.isRead()) {
            message.markRead();
        }
    }
}
