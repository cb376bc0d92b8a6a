/*
 * Carries graph data, month labels plus a list of titled series, between Android components as a
 * Parcelable. Each nullable list is written as a one-byte presence flag followed by the list. The
 * Parcel constructor reads the flags back in the same order, so the write and read sequences must
 * stay in step. GraphValues sits inside the reports list; writeList writes it as a Parcelable, and
 * it is rebuilt through its own CREATOR.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HistoryGraphReport implements Parcelable {

    public ArrayList<String> months;
    public ArrayList<GraphValues> reports;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: months null and reports holding two series give the byte 0x00, then 0x01
        // followed by the list. The reader restores months as null rather than as an empty list.
        if (months == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(months);
        }
        if (reports == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(reports);
        }
    }

    public HistoryGraphReport() {
    }

    public HistoryGraphReport(Parcel in) {
        // Reads must follow the order written above; any byte other than 0x01 leaves the list
        // null.
        if (in.readByte() == 0x01) {
            months = new ArrayList<String>();
            in.readList(months, String.class.getClassLoader());
        } else {
            months = null;
        }
        if (in.readByte() == 0x01) {
            reports = new ArrayList<GraphValues>();
            // The class loader given here lets readList find the GraphValues CREATOR for each
            // element.
            in.readList(reports, GraphValues.class.getClassLoader());
        } else {
            reports = null;
        }
    }

    public static final Creator<HistoryGraphReport> CREATOR = new Creator<HistoryGraphReport>() {
        @Override
        public HistoryGraphReport createFromParcel(Parcel source) {
            return new HistoryGraphReport(source);
        }

        @Override
        public HistoryGraphReport[] newArray(int size) {
            return new HistoryGraphReport[size];
        }
    };

    public static class GraphValues implements Parcelable {

        public String title;

        public ArrayList<String> labels;
        public ArrayList<Double> values;

        public GraphValues() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The title goes first with no flag, since writeString already handles null; the
            // reading constructor must read it first too.
            dest.writeString(this.title);
            if (labels == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(labels);
            }
            if (values == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(values);
            }
        }

        public GraphValues(Parcel in) {
            this.title = in.readString();
            if (in.readByte() == 0x01) {
                labels = new ArrayList<String>();
                in.readList(labels, String.class.getClassLoader());
            } else {
                labels = null;
            }
            if (in.readByte() == 0x01) {
                values = new ArrayList<Double>();
                in.readList(values, Double.class.getClassLoader());
            } else {
                values = null;
            }
        }

        public static final Creator<GraphValues> CREATOR = new Creator<GraphValues>() {
            @Override
            public GraphValues createFromParcel(Parcel source) {
                return new GraphValues(source);
            }

            @Override
            public GraphValues[] newArray(int size) {
                return new GraphValues[size];
            }
        };
    }
}
