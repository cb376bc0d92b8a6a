/*
 * Loads the circle group downline for the current period and hands it to the filtering shared
 * through DownLinePresenter. syncDownLine either fetches through GroupUseCase, when forced or when
 * isCacheExpired(5) reports expiry, or reads the stored group from FilterUseCase. Both paths end
 * in onSuccessGroup, which copies flags and max level into the base presenter and then runs
 * filterDownLine. The mType set in init is the value passed to setCacheKey after a non-null fetch,
 * and it matches the repository type that GetGroupUseCase sets.
 */
package com.bradetro.android.module.volumesgroup.downline

import android.content.Context

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.RemoteFilters
import com.bradetro.android.module.volumesgroup.downline.domain.FilterUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.GroupUseCase
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils
import com.bradetro.android.module.volumesgroup.model.CircleGroup
import com.bradetro.android.module.volumesgroup.model.TempDownLine

class GroupPresenter(private val mGroupUseCase: GroupUseCase, filterUseCase: FilterUseCase, view: VgDownLineContract.View, listener: DownLineContract.DownLineItemListener, context: Context) : DownLinePresenter(filterUseCase ,view, listener, context) {
    init {
        mType = "circlegroup"
    }

    override fun syncDownLine(forceSync: Boolean) {
        // Queries stay disabled for the whole reload, and nothing in this method turns them back
        // on.
        isQueryEnable = false
        mView.toggleLoadingView(true)
        // forceSync skips the expiry check. Otherwise an unexpired cache takes the else branch and
        // no request is sent.
        if (forceSync || isCacheExpired(5)) {
            var filterValue = VolumesSharedPreferences.getCGBasicFilterType(volumesPref)
            // Only the BrandAff value is kept. Any other stored value, such as an unset or unknown
            // one, becomes the Group value, so the tracked event and the request always carry one
            // of these two.
            if (filterValue != RemoteFilters.BrandAff.paramValue) {
                filterValue = RemoteFilters.Group.paramValue
            }
            mView.trackBasicFilterSelectEvent(filterValue)
            // This must run before fetch, because GetGroupUseCase reads filterId when it builds
            // the request and keeps the value for later calls.
            mGroupUseCase.setFilterId(filterValue)
            mGroupUseCase.fetch(getCurrentPeriod(), object : ResponseCallback<CircleGroup?> {
                override fun onSuccess(group: CircleGroup?) {
                    if (group != null) {
                        // Only a non-null group sets the cache key. A null group still reaches
                        // onSuccessGroup, which shows the empty state.
                        SafeParcelWriter.setCacheKey(cachePref, mType)
                    }
                    onSuccessGroup(group)
                }

                override fun onError(errorType: ErrorType) {
                    // On error, onSuccessGroup is skipped and the true flag is passed on to
                    // handleRequestError.
                    BaseViewUtils.handleRequestError(mView, errorType, true)
                }
            })
        } else {
            val group = mFilterUseCase.getGroup()
            onSuccessGroup(group)
        }
    }

    private fun onSuccessGroup(group: CircleGroup?) {
        // A null group and a group whose dist is null or empty both show the empty view. A
        // populated group that arrives while the view is inactive is dropped without any view
        // call.
        if (group != null && !group.dist.isNullOrEmpty()) {
            if (mView.isActive()) {
                // Flags and levels are set before filterDownLine runs, so the filter works on this
                // group's values.
                flagsArray = group.flagsList
                configureLevels(group.maxLevel)
                filterDownLine()
            }
        } else BaseViewUtils.onEmptyData(mView)
    }

    /**
     * Intentionally empty for groups; only TeamPresenter loads percent details.
     */
    override fun openPercentDetailsDialog(name: String, dl: TempDownLine?, period: String?) {

    }
}
