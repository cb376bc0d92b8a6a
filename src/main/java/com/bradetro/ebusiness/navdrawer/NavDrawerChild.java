/*
 * Holds one child row of the navigation drawer (title, type, actions, counter text and visibility,
 * plus its group and child position) and flattens it to and from a Parcel so it can be passed
 * between Android components. writeToParcel and the private Parcel constructor must keep the same
 * field order.
 */
package com.bradetro.ebusiness.navdrawer;

import android.os.Parcel;
import android.os.Parcelable;

public class NavDrawerChild implements Parcelable {

    /**
     * Prefix joined with type to build the remote-config key: for type "x", getFirebaseKey returns
     * "has_x", and a null type gives "has_null".
     */
    public static final String REMOTE_CONFIG_KEY = "has_";

    public String title;
    public String type;
    public String actions;
    public String counter;
    public boolean isCounterVisible = false;

    public int childPosition;
    public int groupPosition;

    public String getFirebaseKey() {
        return REMOTE_CONFIG_KEY + type;
    }

    public NavDrawerChild() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.actions);
        dest.writeString(this.counter);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isCounterVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.childPosition);
        dest.writeInt(this.groupPosition);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift every later value.
     */
    private NavDrawerChild(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.actions = in.readString();
        this.counter = in.readString();
        this.isCounterVisible = in.readByte() != 0;
        this.childPosition = in.readInt();
        this.groupPosition = in.readInt();
    }

    public static final Parcelable.Creator<NavDrawerChild> CREATOR = new Parcelable.Creator<NavDrawerChild>() {
        @Override
        public NavDrawerChild createFromParcel(Parcel source) {
            return new NavDrawerChild(source);
        }

        @Override
        public NavDrawerChild[] newArray(int size) {
            return new NavDrawerChild[size];
        }
    };
}
