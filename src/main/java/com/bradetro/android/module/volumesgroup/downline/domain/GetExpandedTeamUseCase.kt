/*
 * Fetches the expanded team for a period from the repository with a fixed filter. It converts the
 * raw VgDownline through VgDownlineFactory, saves a non-null result and then passes it to the
 * caller.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.VgDownlineFactory
import com.bradetro.android.module.volumesgroup.data.vgdownline.RemoteFilters
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineDataSource
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam

class GetExpandedTeamUseCase(private val mRepository: VgDownlineDataSource) : ExpandedTeamUseCase {
    /**
     * A fixed filter. Unlike GetGroupUseCase, this class has no setter.
     */
    private val filterId = RemoteFilters.ExpandedTeam.paramValue
    override fun fetch(period: String, callback: ResponseCallback<ExpandedTeam?>) {
        mRepository.setType("expandedteam")
        mRepository.fetchDownlineData(object : ResponseCallback<VgDownline> {
            override fun onSuccess(downline: VgDownline?) {
                // The factory may return null. In that case nothing is saved, but the caller still
                // receives null through onSuccess, not onError.
                val team = VgDownlineFactory.expandedTeams(downline)
                team?.let { mRepository.save(it) }
                callback.onSuccess(team)
            }

            override fun onError(errorType: ErrorType) {
                callback.onError(errorType)
            }
        }, period, filterId, "10")
    }
}
