/*
 * Stand-in for the Urban Airship (Airship) Android SDK message center Inbox (not served here): a small
 * local inbox. Its messages are fetched with a GET of System.getProperty("backend.url") +
 * "/messagecenter/messages", a JSON array of objects {"id", "title", "body" or "url", "sentDate" (ms),
 * "read", "extras" (object)}. Without the property, or when the fetch fails, it stays as it was (empty at
 * first). Read and deleted state is kept locally; listeners are called on the main thread.
 */
package com.urbanairship.messagecenter;

import android.os.Handler;
import android.os.Looper;

import com.bradetro.stubs.StubHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inbox {

    /** Told whether a fetch succeeded, on the main thread. */
    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    /** Path under the backend URL that serves the messages. */
    public static final String MESSAGES_PATH = "/messagecenter/messages";

    private final Map<String, Message> messages = new LinkedHashMap<>();
    /**
     * Read and unread marks live only in this in-memory map and are reapplied after each fetch;
     * unlike the Airship SDK, which stores them in a database and syncs them to its servers, they
     * are lost when the process ends.
     */
    private final Map<String, Boolean> localReadState = new HashMap<>();
    /**
     * Deleted ids are likewise kept only in memory and never reported to a server, unlike the
     * Airship SDK.
     */
    private final Set<String> deletedIds = new HashSet<>();
    private final List<InboxListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Inbox() {
    }

    public void addListener(InboxListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InboxListener listener) {
        listeners.remove(listener);
    }

    /** All messages that are not deleted, newest first. */
    public synchronized List<Message> getMessages() {
        List<Message> list = new ArrayList<>();
        for (Message message : messages.values()) {
            if (!message.deleted) {
                list.add(message);
            }
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(b.getSentDateMS(), a.getSentDateMS());
            }
        });
        return list;
    }

    public synchronized List<Message> getUnreadMessages() {
        List<Message> list = new ArrayList<>();
        for (Message message : getMessages()) {
            if (!message.read) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized List<Message> getReadMessages() {
        List<Message> list = new ArrayList<>();
        for (Message message : getMessages()) {
            if (message.read) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized int getCount() {
        return getMessages().size();
    }

    public synchronized int getUnreadCount() {
        return getUnreadMessages().size();
    }

    public synchronized int getReadCount() {
        return getReadMessages().size();
    }

    /** The message with that id, or null when there is none or it was deleted. */
    public synchronized Message getMessage(String messageId) {
        Message message = messages.get(messageId);
        return message == null || message.deleted ? null : message;
    }

    public void markMessagesRead(Collection<String> messageIds) {
        setRead(messageIds, true);
    }

    public void markMessagesUnread(Collection<String> messageIds) {
        setRead(messageIds, false);
    }

    public void deleteMessages(Collection<String> messageIds) {
        boolean changed = false;
        synchronized (this) {
            for (String id : messageIds) {
                Message message = messages.get(id);
                deletedIds.add(id);
                if (message != null && !message.deleted) {
                    message.deleted = true;
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyListeners();
        }
    }

    public void fetchMessages() {
        fetchMessages(null);
    }

    /** Refreshes the messages from the backend on a background thread. */
    public void fetchMessages(final FetchMessagesCallback callback) {
        final String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            finishFetch(null, callback);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<Message> fetched = null;
                try {
                    fetched = parse(StubHttp.get(base + MESSAGES_PATH));
                } catch (Exception e) {
                    fetched = null;
                }
                finishFetch(fetched, callback);
            }
        }, "inbox-fetch");
        thread.setDaemon(true);
        thread.start();
    }

    private void finishFetch(final List<Message> fetched, final FetchMessagesCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fetched != null) {
                    replaceMessages(fetched);
                    notifyListenersNow();
                }
                if (callback != null) {
                    callback.onFinished(fetched != null);
                }
            }
        });
    }

    private synchronized void replaceMessages(List<Message> fetched) {
        messages.clear();
        for (Message message : fetched) {
            String id = message.getMessageId();
            if (deletedIds.contains(id)) {
                continue;
            }
            Boolean read = localReadState.get(id);
            if (read != null) {
                message.read = read;
            }
            messages.put(id, message);
        }
    }

    private void setRead(Collection<String> messageIds, boolean read) {
        boolean changed = false;
        synchronized (this) {
            for (String id : messageIds) {
                localReadState.put(id, read);
                Message message = messages.get(id);
                if (message != null && message.read != read) {
                    message.read = read;
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyListenersNow();
            }
        });
    }

    private void notifyListenersNow() {
        for (InboxListener listener : listeners) {
            listener.onInboxUpdated();
        }
    }

    private List<Message> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String id = text(item, "id");
            if (id == null) {
                continue;
            }
            Map<String, String> extras = new HashMap<>();
            JSONObject extrasJson = item.optJSONObject("extras");
            if (extrasJson != null) {
                for (Iterator<String> keys = extrasJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.put(key, extrasJson.optString(key));
                }
            }
            list.add(new Message(this, id,
                    text(item, "title"),
                    text(item, "body"),
                    text(item, "url"),
                    item.optLong("sentDate", 0L),
                    item.optBoolean("read", false),
                    extras));
        }
        return list;
    }

    /** The field as text, or null when it is absent or JSON null. */
    private static String text(JSONObject item, String key) {
        return item.isNull(key) ? null : item.optString(key);
    }
}
