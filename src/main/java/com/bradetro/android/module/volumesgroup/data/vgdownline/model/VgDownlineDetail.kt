/*
 * Holds an optional list of text strings; null is distinct from an empty list.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class VgDownlineDetail(
    var texts: List<String>?
)
