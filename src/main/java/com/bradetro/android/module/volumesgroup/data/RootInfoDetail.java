/*
 * Carries the main account details read with Gson: avatar, balances and earnings with labels,
 * awards, disclaimer lines, a birthday Notification and many feature flags. Notification can also
 * pass through a Parcel or round-trip as its own JSON string through fromJson and toJson.
 */
package com.bradetro.android.module.volumesgroup.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RootInfoDetail {
    public Avatar avatar;
    /**
     * Boxed Double fields such as this one can be null when no value arrives, while the primitive
     * booleans default to false.
     */
    public Double availableBalance;
    public String availableBalanceLabel;
    public String currency;
    public String recognizedTitle;
    public String blockType;
    public Disclaimer disclaimer;
    public String user;
    public String name;
    public String selectedAccountId;
    public ArrayList<AwardData.Award> awards;
    public String earningsTotalLabel;
    public Double earningsTotal;
    public String earningsRecentLabel;
    public Double earningsRecent;
    public Double earningsTotalLastAmount;
    public Notification birthdayAlert;
    public boolean legalHold;
    public String countryCode;

    public boolean displayLeaderboard;
    public boolean leaderboardOptedOut;
    public boolean leaderboardOptedIn;
    public boolean ibaDownline;
    public boolean leadsOptedIn;
    public boolean chatBotEnabled;
    public boolean velocityOptin;
    /**
     * A Boolean rather than a boolean, so unlike the other flags it has a third, null state for an
     * absent value; unboxing it without a check throws NullPointerException.
     */
    public Boolean velocityEnabled;
    public boolean payMeNowEnabled;
    public boolean showLeadsOptIn;

    /**
     * Gson reads and writes this field under the JSON key displayDataProcessingAgreement instead
     * of showDPA.
     */
    @SerializedName("displayDataProcessingAgreement")
    public boolean showDPA;

    public static class Avatar {
        public int id;
        public String displayName;
        public boolean anonymous;
        public boolean hideMarket;
    }

    public static class Notification implements Parcelable {
        public int messageId;
        public String title;
        public String message;
        public String description;
        public String image;
        public boolean isBirthdayAlert;
        public String url;

        public Notification() {
        }

        /**
         * Builds a fresh Gson on each call; the JSON keys are the field names, and the static
         * CREATOR is skipped because Gson ignores static fields.
         */
        public static Notification fromJson(String json) {
            return new Gson().fromJson(json, Notification.class);
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        /**
         * Lets Android rebuild notifications and notification arrays from a Parcel through the
         * Parcel constructor.
         */
        public static final Creator<Notification> CREATOR = new Creator<Notification>() {
            @Override
            public Notification createFromParcel(Parcel in) {
                return new Notification(in);
            }

            @Override
            public Notification[] newArray(int size) {
                return new Notification[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel order is messageId, title, message, url, image, the flag, then description. The
         * Parcel constructor reads in that same order.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(messageId);
            parcel.writeString(title);
            parcel.writeString(message);
            parcel.writeString(url);
            parcel.writeString(image);
            parcel.writeByte((byte) (isBirthdayAlert ? 1 : 0));
            parcel.writeString(description);
        }

        public Notification(Parcel in) {
            this.messageId = in.readInt();
            this.title = in.readString();
            this.message = in.readString();
            this.url = in.readString();
            this.image = in.readString();
            this.isBirthdayAlert = in.readByte() != 0;
            this.description = in.readString();
        }
    }

    public static class Disclaimer {
        public List<String> main;
    }
}
