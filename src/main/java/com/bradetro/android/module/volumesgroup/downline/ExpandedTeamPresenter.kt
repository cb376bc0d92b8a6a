package com.bradetro.android.module.volumesgroup.downline

import android.content.Context

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.downline.domain.ExpandedTeamUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.FilterUseCase
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam
import com.bradetro.android.module.volumesgroup.model.TempDownLine

/**
 * Down-line presenter for the expanded team; "expandedteam" is both its cache key and its filter
 * type.
 */
class ExpandedTeamPresenter(
    private val mExpandedTeamTeamUseCase: ExpandedTeamUseCase, filterUseCase: FilterUseCase,
    view: VgDownLineContract.View, listener: DownLineContract.DownLineItemListener, context: Context
) : DownLinePresenter(filterUseCase, view, listener, context) {

    init {
        mType = "expandedteam"
    }

    /**
     * Syncs the down line, if it's not expired reloads all the down line from the cache,
     * otherwise request a new down line.
     *
     * @param forceRefresh Forces the down line reloading
     */
    override fun syncDownLine(forceRefresh: Boolean) {

        // Disable query and level filters events
        isQueryEnable = false

        mView.toggleLoadingView(true)

        // Fetches when forced or when the cache is older than five minutes; otherwise it reuses
        // the team held by the filter use case.
        if (forceRefresh || isCacheExpired(5)) {
            this.mExpandedTeamTeamUseCase.fetch(
                getCurrentPeriod(),
                object : ResponseCallback<ExpandedTeam?> {
                override fun onSuccess(team: ExpandedTeam?) {
                    // The cache key is set only for a non-null team, so a null response does not
                    // renew it.
                    if (team != null) {
                        SafeParcelWriter.setCacheKey(cachePref, mType)
                    }
                    onSuccessTeam(team)
                }

                override fun onError(errorType: ErrorType) {
                    BaseViewUtils.handleRequestError(mView, errorType, true)
                }
            })
        } else {
            onSuccessTeam(mFilterUseCase.getExpandedTeam())
        }
    }

    /**
     * onSuccess for Expanded Team.
     *
     * @param team Expanded team object.
     */
    fun onSuccessTeam(team: ExpandedTeam?) {

        // A null team or an empty dist shows the empty state; otherwise the view must still be
        // active before levels and filters are applied.
        if (team == null || SafeParcelWriter.isEmpty(team.dist)) {
            BaseViewUtils.onEmptyData(mView)
        } else if (mView.isActive) {
                flagsArray = team.flagsList
                this.configureLevels(team.maxLevel)
                // configureLevels runs first, so this filter uses the clamped level.
                filterDownLine()
            }
    }

    /**
     * Percent details are not shown for the expanded team.
     *
     * @param name The dialog title
     * @param line Data information relate to this dialog.
     * @param detail String information to display in the dialog
     */
    override fun openPercentDetailsDialog(name: String, line: TempDownLine?, detail: String?) {
    }
}
