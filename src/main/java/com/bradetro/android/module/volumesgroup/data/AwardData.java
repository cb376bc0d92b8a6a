/*
 * Holds a member's award profile, with award lists split into trophy, leading, building and
 * sharing groups, plus wrappers for announcement and recent-award lists. Only Award is Parcelable,
 * so single awards or lists of them can pass between Android components, while the outer types are
 * plain field holders.
 */
package com.bradetro.android.module.volumesgroup.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AwardData {
    public String title;
    public String name;
    public String photoURL;
    public ArrayList<Award> trophy;
    public ArrayList<Award> leading;
    public ArrayList<Award> building;
    public ArrayList<Award> sharing;
    public int activeTrophy;

    public static class AwardAnnouncement {
        public ArrayList<Award> awards;
    }

    public static class RecentAwards {
        public ArrayList<Award> awards;
    }

    /**
     * Every value crosses a Parcel in field-declaration order; writeToParcel and the Parcel
     * constructor must keep the same order, because a Parcel carries no field names and any shift
     * loads each later value into the wrong field.
     */
    public static class Award implements Parcelable {
        public String date;
        public int goalValue;
        public boolean earned;
        public boolean viewed;
        public String description;
        public String id;
        public String staticUrl;
        public String label;
        public String labelEarned;
        public String message;
        public String title;
        public String type;
        public String value;
        public String url;
        public String imageUrl;

        /**
         * Leaves every field at its default: null strings, zero goalValue and false flags.
         */
        public Award() {
        }

        /**
         * Lets Android rebuild Award instances and arrays from a Parcel through the Parcel
         * constructor.
         */
        public static final Creator<Award> CREATOR = new Creator<Award>() {
            @Override
            public Award createFromParcel(Parcel in) {
                return new Award(in);
            }

            @Override
            public Award[] newArray(int size) {
                return new Award[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors are among the written values.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(date);
            parcel.writeInt(goalValue);
            // Each flag is written as one byte, 1 for true and 0 for false; the Parcel constructor
            // reads any nonzero byte back as true.
            parcel.writeByte((byte) (earned ? 1 : 0));
            parcel.writeByte((byte) (viewed ? 1 : 0));
            parcel.writeString(this.description);
            parcel.writeString(this.id);
            parcel.writeString(staticUrl);
            parcel.writeString(label);
            parcel.writeString(labelEarned);
            parcel.writeString(message);
            parcel.writeString(title);
            parcel.writeString(type);
            parcel.writeString(value);
            parcel.writeString(url);
            parcel.writeString(imageUrl);
        }

        public Award(Parcel in) {
            this.date = in.readString();
            this.goalValue = in.readInt();
            this.earned = in.readByte() != 0;
            this.viewed = in.readByte() != 0;
            this.description = in.readString();
            this.id = in.readString();
            this.staticUrl = in.readString();
            this.label = in.readString();
            this.labelEarned = in.readString();
            this.message = in.readString();
            this.title = in.readString();
            this.type = in.readString();
            this.value = in.readString();
            this.url = in.readString();
            this.imageUrl = in.readString();
        }
    }
}
