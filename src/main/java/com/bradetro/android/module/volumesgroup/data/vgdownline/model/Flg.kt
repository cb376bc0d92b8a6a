/*
 * Holds a nullable list of nullable Value entries, null by default.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Flg(
	var value: List<Value?>? = null
)
