/*
 * Pairs an integer id that defaults to zero with optional text.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class FilterX(
	var id: Int = 0,
	var text: String? = null
)
