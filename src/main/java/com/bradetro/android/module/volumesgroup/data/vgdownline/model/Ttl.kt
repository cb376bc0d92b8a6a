/*
 * Pairs an integer id with a string value; both are immutable and non-null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Ttl(
    val id: Int,
    val value: String
)
