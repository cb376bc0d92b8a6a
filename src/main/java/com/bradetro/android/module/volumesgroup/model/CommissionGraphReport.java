/*
 * Chart report read from JSON: a type plus a chart source holding the y-axis name and label/value
 * data points, with values kept as strings.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class CommissionGraphReport {
  public ChartSource chartSource;
  public String type;

  public static class ChartSource {
    public Chart chart;
    public Collection<Datum> data;
  }

  public static class Chart {
    public String yaxisname;
  }

  public static class Datum {
    public String label;
    public String value;
  }
}
