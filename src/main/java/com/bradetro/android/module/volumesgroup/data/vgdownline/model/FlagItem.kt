/*
 * Carries a flag's type, color, label and desc as nullable strings, and lets it be written to and
 * rebuilt from a Parcel.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

import android.os.Parcel
import android.os.Parcelable

data class FlagItem(
    var type: String?,
    var color: String?,
    var label: String?,
    var desc: String?
) : Parcelable {
    /**
     * Writes the four strings in constructor order. createFromParcel reads them back in that same
     * order, so changing the order on only one side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeString(label)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagItem> = object : Parcelable.Creator<FlagItem> {
            override fun createFromParcel(parcel: Parcel): FlagItem =
                FlagItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<FlagItem?> = arrayOfNulls(size)
        }
    }
}
