/*
 * Local side of the downline screens: filtering stored entries by type, name and level, clearing
 * stored data wholly or per period, and returning the stored expanded team, team and group. Each
 * of the three getters may return null.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import android.content.SharedPreferences

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.model.CircleGroup
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam
import com.bradetro.android.module.volumesgroup.model.TempDownLine

interface FilterUseCase {
    fun filter(type: String, nameQuery: String, level: String, callback: ResponseCallback<List<TempDownLine>>)
    fun reloadVgData(cachePreferences: SharedPreferences)
    fun reloadPeriodVgData(cachePref: SharedPreferences)
    fun getExpandedTeam(): ExpandedTeam?
    fun getTeam(): ExecutiveBreakaway?
    fun getGroup(): CircleGroup?
}
