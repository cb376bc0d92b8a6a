/*
 * Holds optional display text and an optional list of FilterX entries, any of which may be null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Category(
	var text: String? = null,
	var filters: List<FilterX?>? = null
)
