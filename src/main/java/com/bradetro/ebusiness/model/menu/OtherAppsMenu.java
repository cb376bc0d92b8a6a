/*
 * Lists other apps for a menu entry, as decoded by Gson, and makes the list Parcelable. The outer
 * writer stores the otherapps list first and then title, type and track, and its private Parcel
 * constructor, reached through CREATOR, reads them in the same order; each OtherApp flattens its
 * icon, description, label and package name the same way.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherAppsMenu implements Parcelable {
    public List<OtherApp> otherapps;
    public String title;
    public String type;
    public String track;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written without class names, so the reader rebuilds it with OtherApp.CREATOR; a null
        // list round-trips as null and an empty list as an empty ArrayList.
        dest.writeTypedList(otherapps);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(track);
    }

    public static class OtherApp implements Parcelable {
        public String appIcon;
        public String description;
        public String label;
        @SerializedName("android_package_name")
        public String packageName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appIcon);
            dest.writeString(this.description);
            dest.writeString(this.label);
            dest.writeString(this.packageName);
        }

        public OtherApp() {
        }

        private OtherApp(Parcel in) {
            this.appIcon = in.readString();
            this.description = in.readString();
            this.label = in.readString();
            this.packageName = in.readString();
        }

        public static final Parcelable.Creator<OtherApp> CREATOR = new Parcelable.Creator<OtherApp>() {
            @Override
            public OtherApp createFromParcel(Parcel source) {
                return new OtherApp(source);
            }

            @Override
            public OtherApp[] newArray(int size) {
                return new OtherApp[size];
            }
        };
    }

    public OtherAppsMenu() {
    }

    private OtherAppsMenu(Parcel in) {
        this.otherapps = in.createTypedArrayList(OtherApp.CREATOR);
        this.title = in.readString();
        this.type = in.readString();
        this.track = in.readString();
    }

    public static final Parcelable.Creator<OtherAppsMenu> CREATOR = new Parcelable.Creator<OtherAppsMenu>() {
        @Override
        public OtherAppsMenu createFromParcel(Parcel source) {
            return new OtherAppsMenu(source);
        }

        @Override
        public OtherAppsMenu[] newArray(int size) {
            return new OtherAppsMenu[size];
        }
    };
}
