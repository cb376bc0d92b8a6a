/*
 * Each display mode has a parameter string and an option index.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

enum class DisplayType(var paramValue: String, var optionIndex: Int) {
    Volumes("v", 0),
    Quantity("q", 1)
}
