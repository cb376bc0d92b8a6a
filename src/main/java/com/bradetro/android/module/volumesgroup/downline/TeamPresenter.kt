/*
 * Loads the executive breakaway team for the current period into the shared DownLinePresenter
 * filtering, and shows a per-entry percent details text. syncDownLine fetches through TeamUseCase
 * when forced or when isCacheExpired(5) reports expiry, and otherwise reads the stored team from
 * FilterUseCase. Both paths go through onSuccessTeam, which sets flags and levels before
 * filterDownLine. openPercentDetailsDialog runs on its own: it requests one entry's details by its
 * eid and shows the joined text. The mType set in init is the cache key passed to setCacheKey, and
 * it matches the repository type used by GetTeamUseCase.
 */
package com.bradetro.android.module.volumesgroup.downline

import android.content.Context
import android.text.TextUtils

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.downline.domain.FilterUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.TeamUseCase
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway
import com.bradetro.android.module.volumesgroup.model.TempDownLine

class TeamPresenter( private val mTeamUseCase: TeamUseCase,
                    filterUseCase: FilterUseCase,
                    view: VgDownLineContract.View,
                    listener: DownLineContract.DownLineItemListener,
                    context: Context
) : DownLinePresenter(filterUseCase, view, listener, context) {

    init {
        mType = "executiveba"
    }

    override fun syncDownLine(forceSync: Boolean) {
        // Queries stay disabled during the reload, and this method does not re-enable them.
        isQueryEnable = false
        mView.toggleLoadingView(true)
        // A forced sync or an expired cache triggers a network fetch. Otherwise the locally held
        // team is used and no request is sent.
        if (forceSync || isCacheExpired(5)) {
            mTeamUseCase.fetchData(getCurrentPeriod(), object : ResponseCallback<ExecutiveBreakaway?> {
                override fun onSuccess(team: ExecutiveBreakaway?) {
                    if (team != null) {
                        // The cache key is set only for a non-null team. A null team still goes to
                        // onSuccessTeam and ends in the empty view.
                        SafeParcelWriter.setCacheKey(cachePref, mType)
                    }
                    onSuccessTeam(team)
                }

                override fun onError(errorType: ErrorType) {
                    // A fetch error skips onSuccessTeam entirely and passes true to
                    // handleRequestError, unlike the details request below.
                    BaseViewUtils.handleRequestError(mView, errorType, true)
                }
            })
        } else {
            val team = mFilterUseCase.getTeam()
            onSuccessTeam(team)
        }
    }

    private fun onSuccessTeam(team: ExecutiveBreakaway?) {
        // A null team or an empty dist shows the empty view. When the view is inactive, a valid
        // team is ignored.
        if (team != null && !team.dist.isNullOrEmpty()) {
            if (mView.isActive()) {
                flagsArray = team.flagsList
                configureLevels(team.maxLevel)
                filterDownLine()
            }
        } else BaseViewUtils.onEmptyData(mView)
    }

    /**
     * Does nothing when dl or its eid is null. Otherwise it shows loading and requests the details
     * text for that entry.
     */
    override fun openPercentDetailsDialog(name: String, dl: TempDownLine?, hint: String) {
        val eid = dl?.eid

        if (eid != null) {
            mView.toggleLoadingView(true)
            mTeamUseCase.fetchDetails(eid, getCurrentPeriod(),
                hint, object : ResponseCallback<String> {
                    override fun onSuccess(details: String?) {
                        // Loading is hidden before the checks, so it ends even when the text is
                        // empty or the view is gone.
                        mView.toggleLoadingView(false)
                        // An empty string counts as no details. DownlineDetailCallback returns one
                        // when the response has no texts, and no dialog opens.
                        if (mView.isActive() && !TextUtils.isEmpty(details)) {
                            mView.showPercentDetails(name, details)
                        }
                    }

                    override fun onError(errorType: ErrorType) {
                        // Passes false here, where syncDownLine passes true for the same handler.
                        BaseViewUtils.handleRequestError(mView, errorType, false)
                    }
                })
        }
    }
}
