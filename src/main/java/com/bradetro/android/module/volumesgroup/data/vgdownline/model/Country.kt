/*
 * Pairs a nullable code with a nullable name, both null by default.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Country(
	var code: String? = null,
	var name: String? = null
)
