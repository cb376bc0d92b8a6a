/*
 * Generic menu entry read from JSON; its Urls class maps the snake_case keys for the details,
 * graph, post and service endpoints onto camelCase fields.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.annotations.SerializedName;

public class BaseMenu {
  public String title;
  public String track;
  public String type;
  public Urls urls;

  public static class Urls {
    @SerializedName(value = "details_service_url")
    public String detailServiceUrl;
    @SerializedName(value = "graph_service_url")
    public String graphServiceUrl;
    @SerializedName(value = "post_service_url")
    public String postServiceUrl;
    @SerializedName(value = "service_url")
    public String serviceUrl;
  }
}
