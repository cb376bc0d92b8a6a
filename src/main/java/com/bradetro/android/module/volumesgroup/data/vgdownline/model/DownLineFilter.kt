/*
 * Groups an optional Current with an optional list of Category entries, any of which may be null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class DownLineFilter(
	var current: Current? = null,
	var categories: List<Category?>? = null
)
