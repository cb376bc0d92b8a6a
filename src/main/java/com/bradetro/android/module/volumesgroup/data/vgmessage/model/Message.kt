/*
 * Holds one notification message and lets Android pass it between components by writing its fields
 * into a Parcel and reading them back in the same order. Strings are written directly. Each
 * nullable Int or Boolean is preceded by a presence flag, so null survives the round trip.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Notification Message model
 */
data class Message(val messageId: Int,
                   val date: String?,
                   val title: String?,
                   val description: String?,
                   val awardTitle: String?,
                   val awardMessage: String?,
                   val awardDescription: String?,
                   val text: String?,
                   val image: String?,
                   val entityId: String?,
                   val avatarImage: String?,
                   val link: String?,
                   val viewed: Boolean?,
                   val type: Int?,
                   val notifyTypeId: Int?,
                   val url: String?,
                   val displayOrder: Int?,
                   val celebratoryUrl: String?
) : Parcelable {
    /**
     * Zero declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(messageId)
            writeString(date)
            writeString(title)
            writeString(description)
            writeString(awardTitle)
            writeString(awardMessage)
            writeString(awardDescription)
            writeString(text)
            writeString(image)
            writeString(entityId)
            writeString(avatarImage)
            writeString(link)
            // Each nullable primitive is written as a flag 1 followed by its value, or as a lone 0
            // when null. For example, viewed false becomes 1, 0 and viewed null becomes 0.
            if (viewed != null) {
                writeInt(1)
                writeInt(if (viewed) 1 else 0)
            } else {
                writeInt(0)
            }
            if (type != null) {
                writeInt(1)
                writeInt(type)
            } else {
                writeInt(0)
            }
            if (notifyTypeId != null) {
                writeInt(1)
                writeInt(notifyTypeId)
            } else {
                writeInt(0)
            }
            writeString(url)
            if (displayOrder != null) {
                writeInt(1)
                writeInt(displayOrder)
            } else {
                writeInt(0)
            }
            writeString(celebratoryUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            // Arguments are evaluated left to right, so each flag is read before its value. The
            // read order must match writeToParcel exactly, or every later field shifts. Reading 1,
            // 0 yields viewed false, and a lone 0 yields null.
            return Message(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects for typed arrays.
         */
        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
