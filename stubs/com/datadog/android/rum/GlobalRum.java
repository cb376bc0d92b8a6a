/* Stand-in for the Datadog Android SDK 1.x GlobalRum (not served here): holds the one registered monitor. */
package com.datadog.android.rum;

public final class GlobalRum {

    private static RumMonitor monitor;

    private GlobalRum() {
    }

    /** Registers the monitor unless one is registered already; returns whether it was registered. */
    public static synchronized boolean registerIfAbsent(RumMonitor rumMonitor) {
        if (monitor != null || rumMonitor == null) {
            return false;
        }
        monitor = rumMonitor;
        return true;
    }

    public static synchronized boolean isRegistered() {
        return monitor != null;
    }
}
