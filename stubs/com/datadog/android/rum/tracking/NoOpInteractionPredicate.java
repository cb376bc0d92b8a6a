/* Stand-in for the Datadog Android SDK 1.x NoOpInteractionPredicate (not served here). */
package com.datadog.android.rum.tracking;

public class NoOpInteractionPredicate implements InteractionPredicate {

    public NoOpInteractionPredicate() {
    }
}
