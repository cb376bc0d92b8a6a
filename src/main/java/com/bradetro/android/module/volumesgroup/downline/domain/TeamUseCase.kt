/*
 * Contract for fetching the executive breakaway team and one entry's detail text. On success the
 * text arrives as a single string.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway

interface TeamUseCase {
    fun fetchData(period: String, callback: ResponseCallback<ExecutiveBreakaway?>)
    fun fetchDetails(period: String, eid: String, hint: String, callback: ResponseCallback<String>)
}
