/*
 * Carries a column's attributes, all nullable: id, name, type, align, glossary, width, and the sum
 * and volume flags.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Column(
	var id: String? = null,
	var name: String? = null,
	var type: String? = null,
	var sum: Boolean? = null,
	var align: String? = null,
	var glossary: String? = null,
	var width: Int? = null,
	var volume: Boolean? = null
)
