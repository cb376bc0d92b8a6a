/*
 * Contract for loading a period's expanded team. The callback's success value may be null.
 */
package com.bradetro.android.module.volumesgroup.downline.domain

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam

interface ExpandedTeamUseCase {
    fun fetch(period: String, callback: ResponseCallback<ExpandedTeam?>)
}
