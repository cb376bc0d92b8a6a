/*
 * Wraps one nullable string value, which is null when not set.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Nam(
	var value: String? = null
)
