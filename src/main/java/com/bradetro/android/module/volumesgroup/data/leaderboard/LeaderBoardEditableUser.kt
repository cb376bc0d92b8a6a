/*
 * Holds the editable leaderboard profile settings of one user and carries them between Android
 * components as a Parcelable. writeToParcel flattens all eleven fields in a fixed order, and
 * CREATOR rebuilds an instance by reading them back in that same order. Any added, removed or
 * reordered field must therefore change both sides together.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LeaderBoardEditableUser(var displayName: String?,
                                   var avatar: Int,
                                   var anonymous: Boolean,
                                   var hideMarket: Boolean,
                                   val optedIn: Boolean,
                                   var acceptedTerms: Boolean,
                                   val termsAndConditions: String?,
                                   val leaderboardMoreInfo: String?,
                                   val moreInfo: String?,
                                   var leaderboardTitle: String?,
                                   val period: String?
) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor that would need special
     * marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeInt(avatar)
        // Booleans travel as ints, 1 for true and 0 for false, and CREATOR turns any nonzero int
        // back into true.
        parcel.writeInt(if (anonymous) 1 else 0)
        parcel.writeInt(if (hideMarket) 1 else 0)
        parcel.writeInt(if (optedIn) 1 else 0)
        parcel.writeInt(if (acceptedTerms) 1 else 0)
        parcel.writeString(termsAndConditions)
        parcel.writeString(leaderboardMoreInfo)
        parcel.writeString(moreInfo)
        parcel.writeString(leaderboardTitle)
        parcel.writeString(period)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LeaderBoardEditableUser> = object : Parcelable.Creator<LeaderBoardEditableUser> {
            override fun createFromParcel(`in`: Parcel): LeaderBoardEditableUser {
                // Arguments are read in constructor parameter order, which mirrors the write
                // order. The five strings may come back null, which the nullable fields accept.
                return LeaderBoardEditableUser(`in`.readString(), `in`.readInt(), `in`.readInt() != 0,
                        `in`.readInt() != 0, `in`.readInt() != 0, `in`.readInt() != 0, `in`.readString(),
                        `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
            }

            // Supplies a null-filled array of the requested size when Android reads an array of
            // these objects.
            override fun newArray(size: Int): Array<LeaderBoardEditableUser?> {
                return arrayOfNulls(size)
            }
        }
    }


}
