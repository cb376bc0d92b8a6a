/*
 * Contract for fetching the circle group. setFilterId changes the filter that later fetch calls
 * use.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.model.CircleGroup

interface GroupUseCase {
    fun fetch(period: String, callback: ResponseCallback<CircleGroup?>)
    fun setFilterId(value: String)
}
