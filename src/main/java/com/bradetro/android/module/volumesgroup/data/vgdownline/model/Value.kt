/*
 * Holds a nullable color string and a nullable value string, both mutable.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Value(
    var color: String?,
    var value: String?
)
