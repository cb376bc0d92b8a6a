/*
 * Holds a volume summary response as mutable nullable fields: a period, two level numbers, text,
 * up to six tables and two lists of total strings, all null by default.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model

data class VgVolumeSummary(
		var period: String? = null,
		var payLevel: Int? = null,
		var maxLevel: Int? = null,
		var text: String? = null,
		var table1: VgVolumeSummaryTable? = null,
		var table2: VgVolumeSummaryTable? = null,
		var table3: VgVolumeSummaryTable? = null,
		var table4: VgVolumeSummaryTable? = null,
		var table5: VgVolumeSummaryTable? = null,
		var table6: VgVolumeSummaryTable? = null,
		var totals1: List<String?>? = null,
		var totals2: List<String?>? = null
)
