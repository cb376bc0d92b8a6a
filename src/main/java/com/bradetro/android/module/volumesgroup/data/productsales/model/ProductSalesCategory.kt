/*
 * One category's display fields, made Parcelable so Android can write the object into a Parcel and
 * rebuild it later. The Parcel constructor reads the six fields back in the exact order
 * writeToParcel writes them. Changing the order on only one side would put values into the wrong
 * properties.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

import android.os.Parcel
import android.os.Parcelable

data class ProductSalesCategory(
        var id: String?,
        var label: String?,
        var svText: String?,
        var qtyText: String?,
        var percent: Int,
        var tooltip: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(svText)
        parcel.writeString(qtyText)
        // percent is written with writeInt, which matches the readInt in the Parcel constructor.
        parcel.writeInt(percent)
        parcel.writeString(tooltip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this CREATOR to rebuild single instances and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<ProductSalesCategory> {
        override fun createFromParcel(parcel: Parcel): ProductSalesCategory {
            return ProductSalesCategory(parcel)
        }

        override fun newArray(size: Int): Array<ProductSalesCategory?> {
            return arrayOfNulls(size)
        }
    }
}
