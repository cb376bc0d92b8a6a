/*
 * Lists sharing goals under a title; each SharingGoal holds a target amount, earned progress, day
 * counts, labels, start and end dates and completion state, and is Parcelable so it can pass
 * between Android components.
 */
package com.bradetro.android.module.volumesgroup.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SharingGoalData {
    public String title;
    public ArrayList<SharingGoal> goals;

    public static class SharingGoal implements Parcelable {
        public int id;
        public String photoUrl;
        public String photoKey;
        public String name;
        public int amount;
        public double earned;
        public int earnedPercent;
        public int daysPastDue;
        public int daysToComplete;
        public String remainingLabel;
        public String totalLabel;
        public String startDate;
        public String endDate;
        public boolean completed;
        public String completedDateLabel;
        public boolean display;

        public SharingGoal() {
        }

        /**
         * Sixteen values go out in declaration order; ints, doubles and strings use their own
         * writers, and the two flags go as single bytes, 1 for true.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(photoUrl);
            parcel.writeString(photoKey);
            parcel.writeString(name);
            parcel.writeInt(amount);
            // earned is written as a double and must be read back with readDouble; reading it with
            // readInt would shift every later field.
            parcel.writeDouble(earned);
            parcel.writeInt(earnedPercent);
            parcel.writeInt(daysPastDue);
            parcel.writeInt(daysToComplete);
            parcel.writeString(remainingLabel);
            parcel.writeString(totalLabel);
            parcel.writeString(startDate);
            parcel.writeString(endDate);
            parcel.writeByte((byte) (completed ? 1 : 0));
            parcel.writeString(completedDateLabel);
            parcel.writeByte((byte) (display ? 1 : 0));
        }

        /**
         * Android calls this to rebuild goals and goal arrays from a Parcel.
         */
        public static final Creator<SharingGoalData.SharingGoal> CREATOR = new Creator<SharingGoalData.SharingGoal>() {
            @Override
            public SharingGoalData.SharingGoal createFromParcel(Parcel in) {
                return new SharingGoalData.SharingGoal(in);
            }

            @Override
            public SharingGoalData.SharingGoal[] newArray(int size) {
                return new SharingGoalData.SharingGoal[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads back in exactly the order of writeToParcel; any new field must go in the same
         * place on both sides, since a Parcel has no field names.
         */
        public SharingGoal(Parcel in) {
            this.id = in.readInt();
            this.photoUrl = in.readString();
            this.photoKey = in.readString();
            this.name = in.readString();
            this.amount = in.readInt();
            this.earned = in.readDouble();
            this.earnedPercent = in.readInt();
            this.daysPastDue = in.readInt();
            this.daysToComplete = in.readInt();
            this.remainingLabel = in.readString();
            this.totalLabel = in.readString();
            this.startDate = in.readString();
            this.endDate = in.readString();
            // Any nonzero byte reads back as true.
            this.completed = in.readByte() != 0;
            this.completedDateLabel = in.readString();
            this.display = in.readByte() != 0;
        }
    }
}
