/*
 * Carries a distributor's identifying and display strings between Android components as a
 * Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel constructor must
 * keep the same order for all six fields. CREATOR is the entry point the platform calls to rebuild
 * single instances and arrays.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Distributor implements Parcelable {
    public String id;
    public String distId;
    public String name;
    public String localName;
    public String recognized;
    public String title;

    public Distributor() {
    }

    /** Returns the id, falling back to the distributor id when no id is set. */
    public String getId() {
        return id == null ? distId : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order id, distId, name, localName, recognized, title; a new field must go at
     * the same position in Distributor(Parcel) too.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(distId);
        out.writeString(name);
        out.writeString(localName);
        out.writeString(recognized);
        out.writeString(title);
    }

    public static final Parcelable.Creator<Distributor> CREATOR = new Parcelable.Creator<Distributor>() {
        public Distributor createFromParcel(Parcel in) {
            return new Distributor(in);
        }

        public Distributor[] newArray(int size) {
            return new Distributor[size];
        }
    };

    /**
     * Reads in exactly the write order; one mismatch would shift every later string into the wrong
     * field.
     */
    public Distributor(Parcel in) {
        id = in.readString();
        distId = in.readString();
        name = in.readString();
        localName = in.readString();
        recognized = in.readString();
        title = in.readString();
    }

}
