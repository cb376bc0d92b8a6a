/*
 * Wraps a nullable list of FlagItem. FlagsDeserializer always fills it with a non-null list.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Flags(
    val fullList: ArrayList<FlagItem>?
)
