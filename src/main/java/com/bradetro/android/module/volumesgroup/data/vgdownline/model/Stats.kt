/*
 * Holds five fields, procName through total, all kept as nullable strings.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Stats(
	var procName: String? = null,
	var procTime: String? = null,
	var downline: String? = null,
	var volumes: String? = null,
	var total: String? = null
)
