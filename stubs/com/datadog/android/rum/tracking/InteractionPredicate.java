/* Stand-in for the Datadog Android SDK 1.x InteractionPredicate (not served here): only the type is used. */
package com.datadog.android.rum.tracking;

public interface InteractionPredicate {
}
