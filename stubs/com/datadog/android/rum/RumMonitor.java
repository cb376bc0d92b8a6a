/* Stand-in for the Datadog Android SDK 1.x RumMonitor (not served here): the built monitor records nothing. */
package com.datadog.android.rum;

public interface RumMonitor {

    final class Builder {

        public Builder() {
        }

        public RumMonitor build() {
            return new RumMonitor() {
            };
        }
    }
}
