/*
 * Stores one GPS report per period in gps_report, holding text fields for the dream, the why, the
 * roadmap and its title. The report has a lazy collection of scorecard rows, each linked back by a
 * foreign column. Scorecards are also Parcelable, so single cards can be handed between Android
 * components. The Parcel form leaves out the parent link.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@DatabaseTable(tableName = "gps_report")
public class GPSReport {

    /**
     * The period string is the primary key, so a second report saved for the same period targets
     * the same row.
     */
    @DatabaseField(id = true, columnName = "_id")
    public String period;


    @DatabaseField(columnName = "dream")
    public String dream;

    @DatabaseField(columnName = "mywhy")
    public String myWhy;

    @DatabaseField(columnName = "roadmap")
    public String roadmap;

    @DatabaseField(columnName = "roadmapTitle")
    public String roadmapTitle;

    /**
     * Lazy: the scorecards are read from gps_report_scorecard only when this collection is
     * iterated, so the owning DAO connection must still be usable then.
     */
    @Getter
    @Setter
    @ForeignCollectionField
    public Collection<GPSReportScorecard> score;

    @DatabaseTable(tableName = "gps_report_scorecard")
    public static class GPSReportScorecard implements Parcelable {

        @DatabaseField(columnName = "_id" , generatedId = true)
        public int id;

        /**
         * foreignAutoRefresh makes a loaded scorecard carry a fully read GPSReport rather than one
         * holding only its period.
         */
        @DatabaseField(foreign = true, foreignAutoRefresh = true)
        public GPSReport gpsReport;

        @DatabaseField(columnName = "type")
        public String type;

        @DatabaseField(columnName = "value")
        public String value;

        @DatabaseField(columnName = "goal")
        public String goal;

        @DatabaseField(columnName = "yearOverYear")
        public String yearOverYear;

        @DatabaseField(columnName = "trend")
        public String trend;

        @DatabaseField(columnName = "graphType")
        public String graphType;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id and the six strings but not gpsReport, so a scorecard rebuilt from a Parcel
         * has gpsReport set to null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(goal);
            dest.writeString(yearOverYear);
            dest.writeString(trend);
            dest.writeString(graphType);
        }

        /**
         * ORMLite needs this no-argument constructor to create instances when it reads rows.
         */
        public GPSReportScorecard() {

        }

        /**
         * Reads the int first and then the strings in the write order; any change to one method
         * must be matched in the other.
         */
        public GPSReportScorecard(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.value = in.readString();
            this.goal = in.readString();
            this.yearOverYear = in.readString();
            this.trend = in.readString();
            this.graphType = in.readString();
        }

        public static final Creator<GPSReportScorecard> CREATOR = new Creator<GPSReportScorecard>() {
            @Override
            public GPSReportScorecard createFromParcel(Parcel source) {
                return new GPSReportScorecard(source);
            }

            @Override
            public GPSReportScorecard[] newArray(int size) {
                return new GPSReportScorecard[size];
            }
        };

    }
}
