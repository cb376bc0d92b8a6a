/*
 * Groups distributors under a list id and names. Gson fills it from JSON in which the distributor
 * array sits under the key dist, and it travels between Android components as a Parcelable. It
 * writes and reads its own three strings first and then the nested list.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistributorList implements Parcelable {
    public String id;

    public String name;

    public String localName;

    @SerializedName("dist")
    public List<Distributor> distributors;

    public DistributorList() {

    }

    public DistributorList(Parcel in) {
        id = in.readString();
        name = in.readString();
        localName = in.readString();
        // createTypedArrayList rebuilds each element through Distributor.CREATOR, and a null list
        // written by writeTypedList comes back as null rather than empty.
        distributors = in.createTypedArrayList(Distributor.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(localName);
        dest.writeTypedList(distributors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DistributorList> CREATOR = new Creator<DistributorList>() {
        @Override
        public DistributorList createFromParcel(Parcel in) {
            return new DistributorList(in);
        }

        @Override
        public DistributorList[] newArray(int size) {
            return new DistributorList[size];
        }
    };
}
