/*
 * Holds a map of label keys to cached strings and lets it travel between Android components as a
 * Parcel, written as the entry count followed by each key and its value.
 */
package com.bradetro.ebusiness.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class LocalizeFileReader implements Parcelable {


    /**String store for the cached labels. */
    public final HashMap<String,String> mStrings = new HashMap<>();


    public LocalizeFileReader() {
    }


    public static final Creator<LocalizeFileReader> CREATOR = new Creator<LocalizeFileReader>() {
        @Override
        public LocalizeFileReader createFromParcel(Parcel source) {
            return new LocalizeFileReader(source);
        }

        @Override
        public LocalizeFileReader[] newArray(int size) {
            return new LocalizeFileReader[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reading constructor knows how many key/value pairs follow;
        // an empty map writes just 0.
        dest.writeInt(mStrings.size());
        for (Map.Entry<String, String> entry : mStrings.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public LocalizeFileReader(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++)
        {
           // Java evaluates arguments left to right, so the first string read becomes the key and
           // the second the value, matching the write order.
           mStrings.put(in.readString(), in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
