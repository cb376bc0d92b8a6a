/*
 * Fetches the executive breakaway team for a period, and per-entry detail text, from one
 * repository. Both calls first set the type to "executiveba". fetchData converts the response
 * through VgDownlineFactory.teams and saves a non-null result. fetchDetails wraps the caller's
 * callback in DownlineDetailCallback, so the caller receives the detail texts joined into one
 * string.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.VgDownlineFactory
import com.bradetro.android.module.volumesgroup.data.vgdownline.RemoteFilters
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineDataSource
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway

class GetTeamUseCase(private val mRepository: VgDownlineDataSource): TeamUseCase {
    /**
     * A fixed filter, read by every fetchData call.
     */
    private val filterId = RemoteFilters.Team.paramValue

    override fun fetchData(period: String, callback: ResponseCallback<ExecutiveBreakaway?>) {
        mRepository.setType("executiveba")
        mRepository.fetchDownlineData(object : ResponseCallback<VgDownline> {
            override fun onSuccess(downline: VgDownline?) {
                // When the result is null, nothing is saved and onSuccess(null) is still
                // delivered.
                val team = VgDownlineFactory.teams(downline)
                team?.let { mRepository.save(it) }
                callback.onSuccess(team)
            }

            override fun onError(errorType: ErrorType) {
                callback.onError(errorType)
            }
        }, period, filterId, "10")
    }

    override fun fetchDetails(period: String, eid: String, hint: String, callback: ResponseCallback<String>) {
        mRepository.setType("executiveba")
        // DownlineDetailCallback turns the VgDownlineDetail into newline-joined text before it
        // reaches callback.
        mRepository.getDownlineDetail(DownlineDetailCallback(callback), period, eid, hint)
    }
}
