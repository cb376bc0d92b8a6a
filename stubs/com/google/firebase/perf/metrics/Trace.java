/* Stand-in for Firebase Performance Monitoring's Trace (not here): only the members this app calls, all no-ops. */
package com.google.firebase.perf.metrics;

public class Trace {

    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void incrementMetric(String metricName, long incrementBy) {
    }

    @Override
    public String toString() {
        return "Trace(" + name + ")";
    }
}
