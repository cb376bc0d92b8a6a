/*
 * Holds an integer id that defaults to zero, plus nullable text and name.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Current(
	var id: Int = 0,
	var text: String? = null,
	var name: String? = null
)
