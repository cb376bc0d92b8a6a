/*
 * Describes a dashboard menu entry read from JSON by Gson: an ad title plus a nested Url object
 * that holds ad image addresses in two shapes and several service endpoints. Both the entry and
 * its Url implement Parcelable by writing each field to the Parcel in declaration order and
 * reading them back in that same order through a constructor reached from CREATOR. Adding,
 * removing or reordering a field therefore means changing the writer and the Parcel constructor
 * together, or later fields are read into the wrong slots.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DashboardMenu implements Parcelable {

    @SerializedName("image_ad_title")
    public String imageAdTitle;
    public String track;
    public String type;
    public Url urls;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageAdTitle);
        dest.writeString(this.track);
        dest.writeString(this.type);
        // The nested Url is written with its class name, so the Parcel constructor must read it
        // with a class loader able to load DashboardMenu.Url; a null urls comes back as null.
        dest.writeParcelable(this.urls, flags);
    }

    public DashboardMenu() {
    }

    public DashboardMenu(Parcel in) {
        this.imageAdTitle = in.readString();
        this.track = in.readString();
        this.type = in.readString();
        this.urls = in.readParcelable(Url.class.getClassLoader());
    }

    public static final Parcelable.Creator<DashboardMenu> CREATOR = new Parcelable.Creator<DashboardMenu>() {
        @Override
        public DashboardMenu createFromParcel(Parcel source) {
            return new DashboardMenu(source);
        }

        @Override
        public DashboardMenu[] newArray(int size) {
            return new DashboardMenu[size];
        }
    };

    public static class Url implements Parcelable {
        @SerializedName("image_ad_url_rectangle")
        public String imageAdUrlRectangle;
        @SerializedName("image_ad_url_square")
        public String imageAdUrlSquare;
        @SerializedName("profile_image_info_service_url")
        public String imageInfoServiceUrl;
        @SerializedName("period_service_url")
        public String periodServiceUrl;
        @SerializedName("profile_image_upload_request_url")
        public String profileImageUpload;
        @SerializedName("service_url")
        public String serviceUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageAdUrlRectangle);
            dest.writeString(this.imageAdUrlSquare);
            dest.writeString(this.imageInfoServiceUrl);
            dest.writeString(this.periodServiceUrl);
            dest.writeString(this.profileImageUpload);
            dest.writeString(this.serviceUrl);
        }

        public Url() {
        }

        /**
         * Private, so code outside DashboardMenu reaches it only through CREATOR; the six reads
         * mirror the six writes in writeToParcel one for one.
         */
        private Url(Parcel in) {
            this.imageAdUrlRectangle = in.readString();
            this.imageAdUrlSquare = in.readString();
            this.imageInfoServiceUrl = in.readString();
            this.periodServiceUrl = in.readString();
            this.profileImageUpload = in.readString();
            this.serviceUrl = in.readString();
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
}
