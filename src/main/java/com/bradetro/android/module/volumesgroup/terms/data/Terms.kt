/*
 * Response body of the terms-acceptance POST, holding an optional type.
 */
package com.bradetro.android.module.volumesgroup.terms.data

data class Terms (var type: String? = null)
