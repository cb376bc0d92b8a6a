/*
 * Describes one drawer group with its title, type, state and list of child rows, and exposes the
 * children through GroupItems. It parcels the whole tree by writing the children with
 * writeTypedList and rebuilding them with NavDrawerChild.CREATOR.
 */
package com.bradetro.ebusiness.navdrawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradetro.ebusiness.model.GroupItems;

import java.util.List;

public class NavDrawerGroup implements GroupItems, Parcelable {

    public String title;
    public String type;
    /**
     * Defaults to an empty string, so a group built with the no-arg constructor starts without a
     * null state.
     */
    public String state = "";
    public List<NavDrawerChild> items;

    /**
     * Uses the same has_ prefix as NavDrawerChild, so a group and a child with the same type map
     * to the same key.
     */
    public String getFirebaseKey() {
        return NavDrawerChild.REMOTE_CONFIG_KEY + type;
    }

    @Override
    public List<NavDrawerChild> getItems() {
        return items;
    }

    public NavDrawerGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.state);
        dest.writeTypedList(this.items);
    }

    private NavDrawerGroup(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.state = in.readString();
        this.items = in.createTypedArrayList(NavDrawerChild.CREATOR);
    }

    public static final Parcelable.Creator<NavDrawerGroup> CREATOR = new Parcelable.Creator<NavDrawerGroup>() {
        @Override
        public NavDrawerGroup createFromParcel(Parcel source) {
            return new NavDrawerGroup(source);
        }

        @Override
        public NavDrawerGroup[] newArray(int size) {
            return new NavDrawerGroup[size];
        }
    };

}
