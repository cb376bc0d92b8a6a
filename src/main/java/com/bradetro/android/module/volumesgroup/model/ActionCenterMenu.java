/*
 * Action center menu entry read from JSON; Urls maps the snake_case endpoint keys onto camelCase
 * fields.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.annotations.SerializedName;

public class ActionCenterMenu {
  public String title;
  public String track;
  public String type;
  public Urls urls;

  public static class Urls {
    @SerializedName(value = "account_url")
    public String accountUrl;
    @SerializedName(value = "vg_contact_detail_url")
    public String contactDetailUrl;
    @SerializedName(value = "renew_ticket_auth_url")
    public String renewTicketUrl;
    @SerializedName(value = "service_url")
    public String serviceUrl;
    @SerializedName(value = "ticket_auth_url")
    public String ticketUrl;
  }
}
