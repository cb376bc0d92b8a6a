/*
 * Pairs a nullable label with an integer value that defaults to zero.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Lvl(
	var label: String? = null,
	var value: Int = 0
)
