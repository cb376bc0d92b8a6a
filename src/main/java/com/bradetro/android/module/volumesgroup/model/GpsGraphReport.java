/*
 * Describes one graph entry by id, value, display text and period. It can hold a result with a
 * title and a further collection of GpsGraphReport items, so entries may nest to any depth.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class GpsGraphReport {
    public Integer id;
    public String value;
    public String display;
    public String period;
    public GpsGraphReportResult result;

    public static class GpsGraphReportResult {
        public String title;
        public Collection<GpsGraphReport> item;

        public Collection<GpsGraphReport> getItem() {
            return item;
        }

        public void setItem(Collection<GpsGraphReport> item) {
            this.item = item;
        }
    }
}
