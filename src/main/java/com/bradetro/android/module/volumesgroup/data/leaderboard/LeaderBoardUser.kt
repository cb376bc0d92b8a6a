/*
 * Describes one leaderboard row and passes it between Android components as a Parcelable.
 * writeToParcel writes eight values in declaration order, with booleans as 1 or 0. CREATOR reads
 * them back in that same order.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

import android.os.Parcel
import android.os.Parcelable

/**
 * LeaderBoard User represent the user displayed on leaderboard.
 *
 * @property displayName name to be displayed
 * @property avatar avatar to be displayed
 * @property amount amount to be display
 */
data class LeaderBoardUser(var displayName: String = "",
                           var avatar: Int = 0,
                           var amount: String = "",
                           var rank: String = "",
                           var active: Boolean = false,
                           var market: String = "",
                           var distId: String = "",
                           var isTop: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All string fields are non-null, so every string slot written here holds a real value that
     * CREATOR can read back with a non-null assertion.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeInt(avatar)
        parcel.writeString(amount)
        parcel.writeString(rank)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(market)
        parcel.writeString(distId)
        parcel.writeInt(if (isTop) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LeaderBoardUser> = object : Parcelable.Creator<LeaderBoardUser> {
            override fun createFromParcel(`in`: Parcel): LeaderBoardUser {
                // Each readString result is asserted non-null, so a parcel with a null in any
                // string slot throws NullPointerException instead of producing an object. The read
                // order must match writeToParcel exactly: displayName, avatar, amount, rank,
                // active, market, distId, isTop. A mismatch would silently shift values into the
                // wrong fields.
                return LeaderBoardUser(
                        `in`.readString()!!,
                        `in`.readInt(),
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt() != 0,
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readInt() != 0
                )
            }

            // Supplies a null-filled array of the requested size for parcelled arrays.
            override fun newArray(size: Int): Array<LeaderBoardUser?> {
                return arrayOfNulls(size)
            }
        }
    }


}
