/* Stand-in for the Urban Airship (Airship) Android SDK InboxListener (not served here). */
package com.urbanairship.messagecenter;

/** Called on the main thread whenever the inbox's messages or their read state change. */
public interface InboxListener {
    void onInboxUpdated();
}
