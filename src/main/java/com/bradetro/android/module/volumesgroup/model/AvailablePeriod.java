/*
 * A selectable reporting period that Gson fills from the JSON keys date, default and type, and
 * that can travel through an Android Parcel. AvailablePeriods wraps the list of periods and tracks
 * a default entry, which its toString sets as a side effect while rendering. Both classes write
 * and read their fields in one fixed order, so each Parcel constructor must mirror its
 * writeToParcel.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.List;

public class AvailablePeriod implements Parcelable {

  public static final Parcelable.Creator<AvailablePeriod> CREATOR = new Parcelable.Creator<AvailablePeriod>() {

    @Override
    public AvailablePeriod createFromParcel(Parcel source) {
      return new AvailablePeriod(source);
    }

    @Override
    public AvailablePeriod[] newArray(int size) {
      return new AvailablePeriod[size];
    }
  };

  @SerializedName("date")
  public String mDate;
  @SerializedName("default")
  public String mIsDefault;
  public String defaultStr;
  @SerializedName("type")
  public String mType;

  public AvailablePeriod() {
  }

  public AvailablePeriod(String date) {
    this.mDate = date;
  }

  public AvailablePeriod(Parcel in) {
    // Reads date, default flag, defaultStr and type, in the order writeToParcel writes them;
    // reordering either side swaps the values.
    mDate = in.readString();
    mIsDefault = in.readString();
    defaultStr = in.readString();
    mType = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hashCode use only mDate, so periods with the same date but a different type
    // count as equal; mDate must be non-null on the receiver.
    return obj instanceof AvailablePeriod && mDate.equals(((AvailablePeriod) obj).mDate);
  }

  @Override
  public int hashCode() {
    return mDate.hashCode();
  }

  public boolean isDefault() {
    // Only the exact string "Y" marks a default; null, "y" or "N" all give false.
    return "Y".equals(mIsDefault);
  }

  @Override
  public String toString() {
    // Builds a JSON-like string by concatenation; a null field becomes the text null inside
    // quotes.
    return "{\"date\": \"" + mDate + "\",\"type\": \"" + mType +
        "\",\"default\": \"" + mIsDefault + "\",\"defaultStr\":\"" + defaultStr + "\"}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mDate);
    dest.writeString(mIsDefault);
    dest.writeString(defaultStr);
    dest.writeString(mType);
  }

  public static class AvailablePeriods implements Parcelable {

    public static final Parcelable.Creator<AvailablePeriods> CREATOR = new Parcelable.Creator<AvailablePeriods>() {

      @Override
      public AvailablePeriods createFromParcel(Parcel source) {
        return new AvailablePeriods(source);
      }

      @Override
      public AvailablePeriods[] newArray(int size) {
        return new AvailablePeriods[size];
      }
    };
    @ForeignCollectionField
    public List<AvailablePeriod> period = null;
    /**
     * Not filled by the no-arg constructor; it is set when unparcelled or as a side effect of
     * toString.
     */
    public AvailablePeriod defaultPeriod;

    public AvailablePeriods() {
    }

    public AvailablePeriods(Parcel in) {
      // Reads the list and then the default period, matching the order in writeToParcel.
      period = in.createTypedArrayList(AvailablePeriod.CREATOR);
      defaultPeriod = in.readParcelable(AvailablePeriod.class.getClassLoader());
    }

    /**
     * @return date pickers list
     */
    public List<AvailablePeriod> getPeriod() {
      return this.period;
    }

    public void setPeriod(List<AvailablePeriod> period) {
      this.period = period;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("{\"period\": [");
      int size = getPeriod().size();
      int counter = 0;
      for (AvailablePeriod type : getPeriod()) {
        // Each entry flagged "Y" overwrites defaultPeriod, so with several defaults the last one
        // wins, and with none the earlier value stays.
        if (type.isDefault()) {
          defaultPeriod = type;
        }

        stringBuilder.append(type);
        counter++;
        // Adds a comma after every entry but the last; for example, three entries yield two
        // commas.
        if (counter != size) {
          stringBuilder.append(',');
        }
      }
      stringBuilder.append("]}");
      return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedList(period);
      // A null defaultPeriod is written as null and read back as null by the Parcel constructor.
      dest.writeParcelable(defaultPeriod, 0);
    }
  }
}
