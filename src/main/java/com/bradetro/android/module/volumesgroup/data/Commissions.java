/*
 * Models commission statements: each Statement carries display strings for amount, period and
 * totals, plus three CommissionItem collections, daily, weekly and flex, beside the dailyTotal,
 * weeklyTotal and flexTotal strings. Only CommissionItem is Parcelable; Summary just holds a URL.
 */
package com.bradetro.android.module.volumesgroup.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;

public class Commissions {
    public Collection<Statement> statements;

    public static class Statement {
        public String amount;
        public String currency;
        public boolean data;
        public boolean showNewStatement;
        public String label;
        public String period;
        public String paymentMonth;
        public String paymentPeriod;
        public String dailyTotal;
        public String weeklyTotal;
        public String flexTotal;
        public String prePaid;
        public String total;
        public Collection<CommissionItem> daily;
        public Collection<CommissionItem> weekly;
        public Collection<CommissionItem> flex;
    }

    /**
     * Writes date then amount and reads them back in the same order; swapping either side would
     * load the amount into date.
     */
    public static class CommissionItem implements Parcelable {
        public String date;
        public String amount;

        /**
         * Leaves date and amount null until they are set.
         */
        public CommissionItem() {
        }

        /**
         * Lets Android rebuild items and item arrays from a Parcel through the Parcel constructor.
         */
        public static final Creator<CommissionItem> CREATOR = new Creator<CommissionItem>() {
            @Override
            public CommissionItem createFromParcel(Parcel in) {
                return new CommissionItem(in);
            }

            @Override
            public CommissionItem[] newArray(int size) {
                return new CommissionItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(date);
            parcel.writeString(amount);
        }

        public CommissionItem(Parcel in) {
            this.date = in.readString();
            this.amount = in.readString();
        }
    }

    public static class Summary {
        public String url;
    }

}
