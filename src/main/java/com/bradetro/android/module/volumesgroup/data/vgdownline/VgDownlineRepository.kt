/*
 * Presents a single downline data source that forwards each call to one of two sources. Fetches of
 * downline lists and details go to the remote source. Filtered lookups, type selection and saves
 * go to the local source. Arguments and callbacks pass through unchanged, with no caching or
 * fallback between the two.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail
import com.bradetro.android.module.volumesgroup.model.Downline
import com.bradetro.android.module.volumesgroup.model.TempDownLine

internal class VgDownlineRepository(val mRemoteDataSource: VgDownlineDataSource, val mLocalDataSource: VgDownlineDataSource): VgDownlineDataSource {

    override fun fetchDownlineData(callback: ResponseCallback<VgDownline>, period: String,
                                   filterId: String, level: String?) {
        mRemoteDataSource.fetchDownlineData(callback, period, filterId, level)

    }

    override fun getDownlineDetail(callback: ResponseCallback<VgDownlineDetail>, userId: String, period: String, hint: String) {
        mRemoteDataSource.getDownlineDetail(callback, userId, period, hint)
    }

    /**
     * This works only after setType has been called, because the local source branches on the
     * stored type.
     */
    override fun getBy(name: String, level: String, callback: ResponseCallback<List<TempDownLine>>) {
        mLocalDataSource.getBy(name, level,  callback)
    }

    override fun setType(type: String) {
        mLocalDataSource.setType(type)
    }

    override fun save(data: Downline) {
        mLocalDataSource.save(data)
    }

    companion object {
        private var INSTANCE: VgDownlineRepository? = null

        /**
         * Only the first call's sources are used; later arguments are ignored, so the sources
         * cannot be replaced once the instance exists.
         */
        fun getInstance(remoteDataSource: VgDownlineDataSource, localDataSource: VgDownlineDataSource): VgDownlineRepository {
            if (INSTANCE == null) {
                INSTANCE = VgDownlineRepository(remoteDataSource, localDataSource)
            }
            return INSTANCE as VgDownlineRepository
        }
    }
}
