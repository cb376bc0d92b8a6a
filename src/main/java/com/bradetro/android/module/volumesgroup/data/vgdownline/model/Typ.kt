/*
 * Wraps a nullable list of untyped elements in a mutable holder.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Typ(var value: List<Any>?)
