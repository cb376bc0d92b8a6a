/*
 * Pairs a month label with a Double value.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

data class GraphData(val month: String, val value: Double)
