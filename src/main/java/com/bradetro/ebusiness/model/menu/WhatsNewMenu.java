/*
 * Represents a what's-new menu entry read by Gson, with its lastmodified string and a list of News
 * rows each holding title, label, type and value. The entry and every News are Parcelable: the
 * entry writes its four strings and then the News list, and its Parcel constructor, reached
 * through CREATOR, reads them back in that order. News uses a private Parcel constructor that
 * mirrors its own writeToParcel field for field.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsNewMenu implements Parcelable {
    public String title;
    public String type;
    public String track;
    @SerializedName("lastmodified")
    public String lastModified;
    public List<News> news;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.track);
        dest.writeString(this.lastModified);
        // The list goes last as a typed list without class names, so the reader uses News.CREATOR;
        // a null list is read back as null.
        dest.writeTypedList(this.news);
    }

    public WhatsNewMenu() {
    }

    public WhatsNewMenu(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.track = in.readString();
        this.lastModified = in.readString();
        this.news = in.createTypedArrayList(News.CREATOR);
    }

    public static final Parcelable.Creator<WhatsNewMenu> CREATOR = new Parcelable.Creator<WhatsNewMenu>() {
        @Override
        public WhatsNewMenu createFromParcel(Parcel source) {
            return new WhatsNewMenu(source);
        }

        @Override
        public WhatsNewMenu[] newArray(int size) {
            return new WhatsNewMenu[size];
        }
    };

    public static class News implements Parcelable {
        public String title;
        public String label;
        public String type;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.label);
            dest.writeString(this.type);
            dest.writeString(this.value);
        }

        public News() {
        }

        /**
         * Reads title, label, type and value in the same order writeToParcel wrote them;
         * reordering either side alone shifts every later string into the wrong field.
         */
        private News(Parcel in) {
            this.title = in.readString();
            this.label = in.readString();
            this.type = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
            @Override
            public News createFromParcel(Parcel source) {
                return new News(source);
            }

            @Override
            public News[] newArray(int size) {
                return new News[size];
            }
        };
    }
}
