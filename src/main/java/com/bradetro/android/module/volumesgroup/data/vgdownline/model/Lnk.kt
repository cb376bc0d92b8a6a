/*
 * Holds a nullable list of nullable strings, null when not set.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Lnk(
	var value: List<String?>? = null
)
