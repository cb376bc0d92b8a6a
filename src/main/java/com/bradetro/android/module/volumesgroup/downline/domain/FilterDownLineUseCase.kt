/*
 * Implements FilterUseCase over a VgDownlineDataSource for filtered queries and over a
 * VolumesDBHelper for stored data. Filtering sets the repository type and then queries by name and
 * level. The reload methods clear stored data either wholly or per period. The three getters
 * return what the database helper holds. TeamPresenter and GroupPresenter use those getters when
 * their cache has not expired.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import android.content.SharedPreferences

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineDataSource
import com.bradetro.android.module.volumesgroup.model.CircleGroup
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam
import com.bradetro.android.module.volumesgroup.model.TempDownLine
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper
import com.bradetro.android.module.volumesgroup.utility.VolumesDbUtils

class FilterDownLineUseCase(private val mRepository: VgDownlineDataSource, private val mDbHelper: VolumesDBHelper) :
    FilterUseCase {
    override fun filter(type: String, nameQuery: String, level: String, callback: ResponseCallback<List<TempDownLine>>) {
        // The repository holds one type at a time, and each use case sets it right before its
        // call, so setType must come before getBy.
        mRepository.setType(type)
        mRepository.getBy(nameQuery, level, callback)
    }

    override fun reloadVgData(cachePreferences: SharedPreferences) {
        // Cache preferences are handled first, then mDbHelper.clearTables runs, in that order.
        SafeParcelWriter.deleteAll(cachePreferences)
        mDbHelper.clearTables()
    }

    override fun reloadPeriodVgData(cachePref: SharedPreferences) {
        // Per-period clearing is delegated to VolumesDbUtils, which receives both the preferences
        // and the database helper.
        VolumesDbUtils.reloadPeriodVgData(cachePref, mDbHelper)
    }

    /**
     * Keeps the nullable interface return and returns whatever mDbHelper holds, possibly null.
     */
    override fun getExpandedTeam(): ExpandedTeam? {
        return mDbHelper.expandedTeam
    }

    /**
     * May return null. TeamPresenter then shows the empty view.
     */
    override fun getTeam(): ExecutiveBreakaway? {
        return mDbHelper.executiveBreakaway
    }

    override fun getGroup(): CircleGroup? {
        return mDbHelper.circleGroup
    }
}
