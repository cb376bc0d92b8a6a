/*
 * Serves downline lookups and saves from the local database, and picks filters and save targets by
 * a type string. setType stores that type, and getBy and save branch on it, so setType must come
 * first; reading the lateinit field before it is set throws. getBy reads the volume and title
 * filters for the type from shared preferences. It passes them, with the name and level, to the
 * database helper and hands the result to the callback before returning. The fetch and detail
 * operations have empty bodies here, and the repository sends those calls to the remote source
 * instead.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

import android.content.SharedPreferences

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail
import com.bradetro.android.module.volumesgroup.model.CircleGroup
import com.bradetro.android.module.volumesgroup.model.Downline
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam
import com.bradetro.android.module.volumesgroup.model.TempDownLine
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper

internal class VgDownlineLocalDataSource private constructor(var volumesPreferences: SharedPreferences, val mDbHelper: VolumesDBHelper) : VgDownlineDataSource {

    /**
     * "executiveba" and "circlegroup" select those record kinds; any other value, including an
     * unknown one, is treated as expanded team.
     */
    lateinit var mType: String
    override fun getBy(name: String, level: String, callback: ResponseCallback<List<TempDownLine>>) {
        // These zeros are always overwritten, because every branch below assigns both filters.
        var volumeFilter = 0
        var titleFilter = 0

        if ("executiveba" == mType) {
            volumeFilter = VolumesSharedPreferences.getExecutiveVolumeFilter(volumesPreferences)
            titleFilter = VolumesSharedPreferences.getExecutiveTitleFilter(volumesPreferences)
        } else if ("circlegroup" == mType) {
            volumeFilter = VolumesSharedPreferences.getCircleVolumeFilter(volumesPreferences)
            titleFilter = VolumesSharedPreferences.getCircleTitleFilter(volumesPreferences)
        } else {
            volumeFilter = VolumesSharedPreferences.getExpandedTeamVolumeFilter(volumesPreferences)
            titleFilter = VolumesSharedPreferences.getExpandedTeamTitleFilter(volumesPreferences)
        }

        // The callback runs synchronously, so the result is delivered before getBy returns.
        callback.onSuccess(mDbHelper.getDownlineFilter(name, level, volumeFilter, titleFilter, "", mType))
    }

    override fun setType(type: String) {
        mType = type
    }

    override fun save(data: Downline) {
        // The type and the runtime class of the record must both match to save as executive or
        // circle.
        if ("executiveba" == mType && data is ExecutiveBreakaway) {
            mDbHelper.saveExecutiveBreakaway(data)
        } else if ("circlegroup" == mType && data is CircleGroup) {
            mDbHelper.saveCircleGroup(data)
        } else {
            mDbHelper.saveExpandedTeam(data as ExpandedTeam)
        }
    }

    override fun fetchDownlineData(callback: ResponseCallback<VgDownline>, period: String, filterId: String, level: String?) {

    }

    override fun getDownlineDetail(callback: ResponseCallback<VgDownlineDetail>, userId: String, period: String, hint: String) {

    }


    companion object {
        private var INSTANCE: VgDownlineLocalDataSource? = null

        /**
         * Only the first call's preferences and helper are kept; later calls return that same
         * instance and ignore their arguments.
         */
        fun getInstance(volumesPreferences: SharedPreferences, dbHelper: VolumesDBHelper): VgDownlineLocalDataSource {
            if (INSTANCE == null) {
                INSTANCE = VgDownlineLocalDataSource(volumesPreferences, dbHelper)
            }
            return INSTANCE as VgDownlineLocalDataSource
        }
    }
}
