/*
 * Wraps a single nullable string value that defaults to null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Grc(
	var value: String? = null
)
