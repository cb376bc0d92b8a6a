/*
 * Category values each carry a string parameter, and fromSring looks a category up by that string.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

enum class Category(val paramValue: String) {
    Overall("1"),
    Sponsoring("2"),
    Social("3"),
    Other("4");

    companion object {
        private val map = Category.values().associateBy(Category::paramValue)
        /**
         * Returns null when no category has a matching paramValue.
         */
        fun fromSring(type: String) = map[type]
    }
}
