/*
 * Holds one activity stream menu entry that Gson fills from JSON, with its service URLs grouped in
 * a nested Url, and lets the entry be flattened into an Android Parcel. Fields without
 * @SerializedName, such as badgeId and title, read JSON keys equal to their names. Both classes
 * write their fields to a Parcel in declaration order and rebuild them through CREATOR in that
 * same order, so each writeToParcel and its Parcel constructor must change together.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityStreamMenu implements Parcelable {
    public String badgeId;
    public String title;
    public String track;
    public String type;
    public Url urls;

    public static class Url implements Parcelable {
        @SerializedName("service_url")
        public String serviceUrl;
        @SerializedName("filter_category_service_url")
        public String serviceUrlFilter;
        @SerializedName("summary_url")
        public String summaryUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serviceUrl);
            dest.writeString(this.serviceUrlFilter);
            dest.writeString(this.summaryUrl);
        }

        public Url() {
        }

        private Url(Parcel in) {
            this.serviceUrl = in.readString();
            this.serviceUrlFilter = in.readString();
            this.summaryUrl = in.readString();
        }

        public static final Parcelable.Creator<Url> CREATOR = new Parcelable.Creator<Url>() {
            @Override
            public Url createFromParcel(Parcel source) {
                return new Url(source);
            }

            @Override
            public Url[] newArray(int size) {
                return new Url[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.badgeId);
        dest.writeString(this.title);
        dest.writeString(this.track);
        dest.writeString(this.type);
        // writeParcelable stores the Url class name ahead of its fields, which is why the Parcel
        // constructor passes a class loader able to resolve Url; a null urls is stored as a null
        // marker and read back as null.
        dest.writeParcelable(this.urls, flags);
    }

    public ActivityStreamMenu() {
    }

    public ActivityStreamMenu(Parcel in) {
        this.badgeId = in.readString();
        this.title = in.readString();
        this.track = in.readString();
        this.type = in.readString();
        this.urls = in.readParcelable(Url.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityStreamMenu> CREATOR = new Parcelable.Creator<ActivityStreamMenu>() {
        @Override
        public ActivityStreamMenu createFromParcel(Parcel source) {
            return new ActivityStreamMenu(source);
        }

        @Override
        public ActivityStreamMenu[] newArray(int size) {
            return new ActivityStreamMenu[size];
        }
    };
}
