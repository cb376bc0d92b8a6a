/*
 * Records one leaderboard's opt-in state, name, rank, type and active flag, and parcels them as
 * five values. LeaderboardTypes also writes and reads these records inline, so the field order
 * here shapes that parent's parcel layout too.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LeaderboardOptIn(var optedIn: Boolean = false,
                            var name: String? = null,
                            var rank: Int = 0,
                            var type: Int = 0,
                            var isActive: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (optedIn) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(rank)
        parcel.writeInt(type)
        parcel.writeInt(if (isActive) 1 else 0)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardOptIn> = object : Parcelable.Creator<LeaderboardOptIn> {
            override fun createFromParcel(`in`: Parcel): LeaderboardOptIn {
                // Reads optedIn, name, rank, type and isActive in write order. The name may come
                // back null.
                return LeaderboardOptIn(`in`.readInt() != 0, `in`.readString(), `in`.readInt(), `in`.readInt(), `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LeaderboardOptIn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
