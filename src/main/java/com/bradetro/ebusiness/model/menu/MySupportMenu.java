/*
 * Models a support menu entry decoded by Gson: a list of corporate contact rows, a corporate
 * title, a flag string for showing the upline executive, and a nested Url with two service
 * addresses. Each of the three classes is Parcelable, with the outer writer emitting the
 * CorporateInfo list first, then the strings, then the Url, and the Parcel constructor reading
 * them back in exactly that order. CorporateInfo can also be built from a Support.ContactInfo or
 * from four explicit strings.
 */
package com.bradetro.ebusiness.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bradetro.ebusiness.model.Support;

import java.util.List;

public class MySupportMenu implements Parcelable {

   @SerializedName("corporateinfo")
    public List<CorporateInfo> corporateInfo;
    @SerializedName("corporatetitle")
    public String corporateTitle;
    @SerializedName("show_upline_executive")
    public String showUpLineExecutive = "true";

    public String title;
    public String track;
    public String type;
    public Url urls;

    public static class CorporateInfo implements Parcelable {
        @SerializedName("actionvalue")
        public String actionValue;
        public String label;
        public String type;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.actionValue);
            dest.writeString(this.label);
            dest.writeString(this.type);
            dest.writeString(this.value);
        }

        /**
         * Copies label, type and value from the contact and reuses value as actionValue, so both
         * fields hold the same string; a value of 12345 gives an actionValue of 12345 as well.
         */
        public CorporateInfo(Support.ContactInfo contactInfo) {
            this.label = contactInfo.label;
            this.type = contactInfo.type;
            this.value = contactInfo.value;
            this.actionValue = contactInfo.value;
        }

        public CorporateInfo(String label, String type, String value, String actionValue) {
            this.label = label;
            this.type = type;
            this.value = value;
            this.actionValue = actionValue;
        }

        /**
         * Reads actionValue first because writeToParcel writes it first, even though the public
         * constructors take label first; the Parcel order, not the constructor order, is what must
         * match.
         */
        private CorporateInfo(Parcel in) {
            this.actionValue = in.readString();
            this.label = in.readString();
            this.type = in.readString();
            this.value = in.readString();
        }

        public static final Creator<CorporateInfo> CREATOR = new Creator<CorporateInfo>() {
            @Override
            public CorporateInfo createFromParcel(Parcel source) {
                return new CorporateInfo(source);
            }

            @Override
            public CorporateInfo[] newArray(int size) {
                return new CorporateInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the list size followed by each CorporateInfo without class names,
        // so the reader must use CorporateInfo.CREATOR; a null list is stored as size -1 and read
        // back as null.
        dest.writeTypedList(this.corporateInfo);
        dest.writeString(this.corporateTitle);
        dest.writeString(this.showUpLineExecutive);
        dest.writeString(this.title);
        dest.writeString(this.track);
        dest.writeString(this.type);
        dest.writeParcelable(this.urls, flags);
    }

    public MySupportMenu() {
    }

    public MySupportMenu(Parcel in) {
        this.corporateInfo = in.createTypedArrayList(CorporateInfo.CREATOR);
        this.corporateTitle = in.readString();
        this.showUpLineExecutive = in.readString();
        this.title = in.readString();
        this.track = in.readString();
        this.type = in.readString();
        this.urls = in.readParcelable(Url.class.getClassLoader());
    }

    public static final Parcelable.Creator<MySupportMenu> CREATOR = new Parcelable.Creator<MySupportMenu>() {
        @Override
        public MySupportMenu createFromParcel(Parcel source) {
            return new MySupportMenu(source);
        }

        @Override
        public MySupportMenu[] newArray(int size) {
            return new MySupportMenu[size];
        }
    };

    public static class Url implements Parcelable {
        @SerializedName("service_url")
        public String serviceUrl;
        @SerializedName("service_url_am")
        public String serviceUrlAm;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serviceUrl);
            dest.writeString(this.serviceUrlAm);
        }

        public Url() {
        }

        private Url(Parcel in) {
            this.serviceUrl = in.readString();
            this.serviceUrlAm = in.readString();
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
