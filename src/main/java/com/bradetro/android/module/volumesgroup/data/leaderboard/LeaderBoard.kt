/*
 * Holds one leaderboard screen's data, including top and bottom user lists, and makes it
 * Parcelable so it can pass between Android components. writeToParcel and the Parcel constructor
 * must move fields in exactly the same order, with booleans as 1 or 0 ints and each list as a
 * count followed by its users. CREATOR is the entry point that rebuilds an instance.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LeaderBoard (
    var period : String? = null,
    var optedIn : Boolean = false,
    var median : String = "",
    var moreinfo : String = "",
    var disclosure : String = "",
    var displayName : String? = null,
    var avatar : Int = 0,
    var topList : List<LeaderBoardUser> = emptyList(),
    var bottomList : List<LeaderBoardUser> = emptyList(),
    var leaderboardMoreInfo : String = "",
    var title : String = "",
    var leaderboardTC : String = "",
    val showDisclaimerText: Boolean,
    val leaderboardTitle: String,
    val terms: Boolean,
    val disclaimerText: String,
    val region: Int,
    val showCommPer: Boolean,
    val leaderboardAmountImage: String?
): Parcelable
{
    // All-default instance: empty strings and lists, false flags, zero avatar and region, and null
    // period, displayName and leaderboardAmountImage.
    constructor() : this(null, false, "", "", "", null, 0, emptyList(), emptyList(), "", "", "",
        false, "", false, "", 0, false, null)

    // Reads fields in writeToParcel order; fields declared non-null use !! and throw if a null
    // string is read.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.run {
            val list = ArrayList<LeaderBoardUser>()
            // The count written by writeToParcel; e.g. 3 reads three LeaderBoardUser records in
            // sequence.
            val n = readInt()
            for (i in 0 until n) {
                list.add(LeaderBoardUser.CREATOR.createFromParcel(this))
            }

            list
        },
        parcel.run {
            // Same layout for bottomList, whose records follow the topList records in the parcel.
            val list = ArrayList<LeaderBoardUser>()
            val n = readInt()
            for (i in 0 until n) {
                list.add(LeaderBoardUser.CREATOR.createFromParcel(this))
            }

            list
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<LeaderBoard> {
        override fun createFromParcel(parcel: Parcel): LeaderBoard {
            return LeaderBoard(parcel)
        }

        override fun newArray(size: Int): Array<LeaderBoard?> {
            return arrayOfNulls(size)
        }
    }

    // Any change to the order or types here must be mirrored in the Parcel constructor, or every
    // later field reads shifted data.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(period)
        parcel.writeInt(if (optedIn) 1 else 0)
        parcel.writeString(median)
        parcel.writeString(moreinfo)
        parcel.writeString(disclosure)
        parcel.writeString(displayName)
        parcel.writeInt(avatar)
        // The size goes first so the reader knows how many user records to consume.
        parcel.writeInt(topList.size)
        topList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(bottomList.size)
        bottomList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(leaderboardMoreInfo)
        parcel.writeString(title)
        parcel.writeString(leaderboardTC)
        parcel.writeInt(if(this.showDisclaimerText) 1 else 0)
        parcel.writeString(leaderboardTitle)
        parcel.writeInt(if (terms) 1 else 0)
        parcel.writeString(disclaimerText)
        parcel.writeInt(region)
        parcel.writeInt(if (showCommPer) 1 else 0)
        parcel.writeString(leaderboardAmountImage)
    }

    override fun describeContents(): Int {
        return 0
    }
}
