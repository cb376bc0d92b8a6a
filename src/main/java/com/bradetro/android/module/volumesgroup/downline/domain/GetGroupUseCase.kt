/*
 * Fetches the circle group for a period, with a filter the caller can change. The repository type
 * is set to "circlegroup" before fetchDownlineData. A successful response is converted through
 * VgDownlineFactory.groups, saved when non-null and passed on.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.VgDownlineFactory
import com.bradetro.android.module.volumesgroup.data.vgdownline.RemoteFilters
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineDataSource
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.model.CircleGroup

class GetGroupUseCase(private val mRepository: VgDownlineDataSource) : GroupUseCase {
    /**
     * Starts as the Group value. It is replaced only by setFilterId and then kept for every later
     * fetch.
     */
    private var filterId = RemoteFilters.Group.paramValue

    override fun fetch(period: String, callback: ResponseCallback<CircleGroup?>) {
        mRepository.setType("circlegroup")
        mRepository.fetchDownlineData(object : ResponseCallback<VgDownline> {
            override fun onSuccess(downline: VgDownline?) {
                val group = VgDownlineFactory.groups(downline)
                // A null conversion skips save, but the caller still gets onSuccess(null), which
                // GroupPresenter treats as empty data.
                group?.let { mRepository.save(it) }
                callback.onSuccess(group)
            }

            override fun onError(errorType: ErrorType) {
                callback.onError(errorType)
            }
        }, period, filterId, null)
    }

    override fun setFilterId(value: String) {
        filterId = value
    }
}
