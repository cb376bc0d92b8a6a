/*
 * Holds a default list id plus the distributor lists, read from JSON where the array's key is
 * list, and passes them between Android components as a Parcelable. writeToParcel writes the id
 * before the typed list, and the Parcel constructor reads them back in that same order using the
 * DistributorList CREATOR.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterList implements Parcelable {

    public String defaultListId;
    @SerializedName("list")
    public List<DistributorList> lists;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultListId);
        dest.writeTypedList(this.lists);
    }

    public MasterList() {
    }

    public MasterList(Parcel in) {
        this.defaultListId = in.readString();
        this.lists = in.createTypedArrayList(DistributorList.CREATOR);
    }

    public static final Creator<MasterList> CREATOR = new Creator<MasterList>() {
        @Override
        public MasterList createFromParcel(Parcel source) {
            return new MasterList(source);
        }

        @Override
        public MasterList[] newArray(int size) {
            return new MasterList[size];
        }
    };
}
