/*
 * Describes one summary table: header rows and body rows of cells, a caption and note strings.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model

data class VgVolumeSummaryTable(
		var head: List<List<VgVolumeSummaryItem?>?>? = null,
		var caption: String? = null,
		var body: List<List<VgVolumeSummaryItem?>?>? = null,
		var notes: List<String?>? = null
)
