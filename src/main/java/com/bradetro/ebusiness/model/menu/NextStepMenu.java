/*
 * Carries a next-step menu entry from Gson-parsed JSON, whose nested Urls names four endpoints
 * keyed add_url, delete_url, get_url and update_url. The entry and Urls are both Parcelable:
 * writeToParcel emits badgeId, title, track and type as strings, then Urls as a nested parcelable,
 * and the Parcel constructor reads the same sequence back. Urls flattens its four strings in
 * declaration order and rebuilds them in that order through its private constructor, which code
 * outside NextStepMenu reaches only through CREATOR.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NextStepMenu implements Parcelable {
    public String badgeId;
    public String title;
    public String track;
    public String type;
    public Urls urls;

    public static class Urls implements Parcelable {
        @SerializedName("add_url")
        public String addUrl;
        @SerializedName("delete_url")
        public String deleteUrl;
        @SerializedName("get_url")
        public String getUrl;
        @SerializedName("update_url")
        public String updateUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addUrl);
            dest.writeString(this.deleteUrl);
            dest.writeString(this.getUrl);
            dest.writeString(this.updateUrl);
        }

        public Urls() {
        }

        private Urls(Parcel in) {
            this.addUrl = in.readString();
            this.deleteUrl = in.readString();
            this.getUrl = in.readString();
            this.updateUrl = in.readString();
        }

        public static final Parcelable.Creator<Urls> CREATOR = new Parcelable.Creator<Urls>() {
            @Override
            public Urls createFromParcel(Parcel source) {
                return new Urls(source);
            }

            @Override
            public Urls[] newArray(int size) {
                return new Urls[size];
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
        dest.writeParcelable(this.urls, flags);
    }

    public NextStepMenu() {
    }

    public NextStepMenu(Parcel in) {
        this.badgeId = in.readString();
        this.title = in.readString();
        this.track = in.readString();
        this.type = in.readString();
        // The class loader of NextStepMenu.Urls lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the Urls fields; a null urls written earlier is read
        // back as null.
        this.urls = in.readParcelable(NextStepMenu.Urls.class.getClassLoader());
    }

    public static final Parcelable.Creator<NextStepMenu> CREATOR = new Parcelable.Creator<NextStepMenu>() {
        @Override
        public NextStepMenu createFromParcel(Parcel source) {
            return new NextStepMenu(source);
        }

        @Override
        public NextStepMenu[] newArray(int size) {
            return new NextStepMenu[size];
        }
    };
}
