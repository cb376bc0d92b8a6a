/*
 * Pairs a nullable label with an integer id that defaults to zero.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Title(
	var label: String? = null,
	var id: Int = 0
)
