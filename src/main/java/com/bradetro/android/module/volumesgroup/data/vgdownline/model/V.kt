/*
 * Holds three immutable non-null strings, the type that TreeV1Deserializer builds.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class V(
    val value: String,
    val warn: String,
    val hint: String
)
