/* Stand-in for the Urban Airship (Airship) Android SDK message center Message (not served here): one inbox message. */
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Message {

    private final Inbox inbox;
    private final String messageId;
    private final String title;
    final String body;
    private final String url;
    private final long sentDateMs;
    private final Map<String, String> extras;
    volatile boolean read;
    volatile boolean deleted;

    Message(Inbox inbox, String messageId, String title, String body, String url,
            long sentDateMs, boolean read, Map<String, String> extras) {
        this.inbox = inbox;
        this.messageId = messageId;
        this.title = title != null ? title : "";
        this.body = body;
        this.url = url;
        this.sentDateMs = sentDateMs;
        this.read = read;
        this.extras = extras != null ? extras : new HashMap<String, String>();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Date getSentDate() {
        return new Date(sentDateMs);
    }

    public long getSentDateMS() {
        return sentDateMs;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /** The message's "url" when it has one, otherwise its "body" HTML as a data: URL. */
    public String getMessageBodyUrl() {
        // Unlike the Airship SDK, whose body URL points at its own server and is loaded with the
        // user's credentials, this URL needs no credentials.
        if (url != null && !url.isEmpty()) {
            return url;
        }
        String html = body != null ? body : "";
        return "data:text/html;charset=utf-8;base64,"
                + Base64.encodeToString(html.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public Map<String, String> getExtrasMap() {
        return Collections.unmodifiableMap(extras);
    }

    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public void markRead() {
        inbox.markMessagesRead(Collections.singleton(messageId));
    }

    public void markUnread() {
        inbox.markMessagesUnread(Collections.singleton(messageId));
    }

    public void delete() {
        inbox.deleteMessages(Collections.singleton(messageId));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Message && messageId.equals(((Message) other).messageId);
    }

    @Override
    public int hashCode() {
        return messageId.hashCode();
    }
}
