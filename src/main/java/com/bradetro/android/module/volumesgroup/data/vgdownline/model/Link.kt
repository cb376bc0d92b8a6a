/*
 * Pairs a nullable abbr string with a nullable name string.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Link(
	var abbr: String? = null,
	var name: String? = null
)
