/*
 * Holds one table cell: an integer attribute, its text and a row-options flag.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model

data class VgVolumeSummaryItem(
		var attr: Int? = null,
		var text: String? = null,
		var rowOptions: Boolean? = null
)
