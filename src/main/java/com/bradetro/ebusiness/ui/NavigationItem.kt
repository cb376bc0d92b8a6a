/*
 * Carries a title and an image resource id through a Parcel. writeToParcel writes the string and
 * then the int, and CREATOR must read them back in that same order.
 */
package com.bradetro.ebusiness.ui

import android.os.Parcel
import android.os.Parcelable

class NavigationItem : Parcelable {
    var title: String? = null
    var resourceImage: Int? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // resourceImage must be set before parceling, or the non-null assertion throws.
        dest.writeInt(resourceImage!!)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavigationItem> {
            override fun createFromParcel(source: Parcel) = NavigationItem().apply {
                this.title = source.readString()
                this.resourceImage = source.readInt()
            }

            override fun newArray(size: Int): Array<NavigationItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
