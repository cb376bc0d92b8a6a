/*
 * Bundles the opt-in and opt-out lists, two flags and an optional LeaderBoard into one Parcelable.
 * writeToParcel nests each child inline: each list is written as a count followed by each item's
 * own fields, and the LeaderBoard sits behind a 1/0 presence flag. CREATOR reads the same sequence
 * back through the children's CREATOR objects. Any change to a child's layout or to the order here
 * must be mirrored on both sides.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LeaderboardTypes(var optInList: List<LeaderboardOptIn> = emptyList(),
                            var hasLeaderboards: Boolean = false,
                            var leaderboard: LeaderBoard? = null,
                            var terms: Boolean = false,
                            var optOutList: List<LeaderboardOptIn> = emptyList()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two opt-ins write the count 2 and then five values per item, ten values in
        // all, before hasLeaderboards.
        parcel.writeInt(optInList.size)
        for (optInItem in optInList) {
            optInItem.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (hasLeaderboards) 1 else 0)
        // Presence flag precedes the optional leaderboard
        if (leaderboard != null) {
            parcel.writeInt(1)
            leaderboard?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (terms) 1 else 0)
        parcel.writeInt(optOutList.size)
        for (optOutItem in optOutList) {
            optOutItem.writeToParcel(parcel, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardTypes> = object : Parcelable.Creator<LeaderboardTypes> {
            override fun createFromParcel(`in`: Parcel): LeaderboardTypes {
                // The count written first decides how many LeaderboardOptIn records are read, and
                // it also presizes the list.
                var size = `in`.readInt()
                val optInList = ArrayList<LeaderboardOptIn>(size)
                while (size != 0) {
                    optInList.add(LeaderboardOptIn.CREATOR.createFromParcel(`in`))
                    --size
                }
                val hasLeaderboards = `in`.readInt() != 0
                val leaderboard: LeaderBoard?
                leaderboard = if (`in`.readInt() != 0) LeaderBoard.CREATOR.createFromParcel(`in`) else null

                val terms = `in`.readInt() != 0
                // The opt-out list uses the same count-then-items layout as the opt-in list and
                // must be read last, after terms.
                var optOutSize = `in`.readInt()
                val optOutList = ArrayList<LeaderboardOptIn>(optOutSize)
                while (optOutSize != 0) {
                    optOutList.add(LeaderboardOptIn.CREATOR.createFromParcel(`in`))
                    --optOutSize
                }
                return LeaderboardTypes(optInList, hasLeaderboards, leaderboard, terms, optOutList)
            }

            override fun newArray(size: Int): Array<LeaderboardTypes?> {
                return arrayOfNulls(size)
            }
        }
    }

}
