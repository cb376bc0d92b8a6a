/*
 * Commission menu read from JSON by Gson, with the graph types under the graphs_selector key and
 * the endpoint links in Urls. GraphType is Parcelable so that selector entries can be passed
 * between Android components; it writes title and then type. The remaining fields are plain
 * strings mapped by name.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommissionMenu {
  public static class GraphType implements Parcelable {
    public final static Creator<GraphType> CREATOR = new Creator<GraphType>() {
      @Override
      public GraphType createFromParcel(Parcel source) {
        return new GraphType(source);
      }

      @Override
      public GraphType[] newArray(int size) {
        return new GraphType[size];
      }
    };

    public String title;
    public String type;

    public GraphType() {
    }

    public GraphType(Parcel in) {
      // Reads title and then type, the order writeToParcel writes them; changing one side without
      // the other swaps the two values.
      this.title = in.readString();
      this.type = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title);
      dest.writeString(this.type);
    }
  }

  public static class Urls {
    @SerializedName(value = "graphs_url")
    public String getGraphServiceUrl;
    @SerializedName(value = "renew_ticket_auth_url")
    public String renewTicketAuthUrl;
    @SerializedName(value = "service_url")
    public String serviceUrl;
    @SerializedName(value = "summary_url")
    public String summaryUrl;
    @SerializedName(value = "ticket_auth_url")
    public String ticketAuthUrl;
    @SerializedName(value = "webpage_url")
    public String webpageUrl;
  }
  @SerializedName(value = "graphs_selector")
  public ArrayList<GraphType> mGraphTypes;
  public String title;
  public String track;
  public String type;

  public Urls urls;
}
