/*
 * Base presenter for down-line screens. A subclass implements syncDownLine to load data, then uses
 * configureLevels and filterDownLine, which asks FilterUseCase for rows matching the current query
 * and level and sends them to the view. The query text, selected level and maximum level are
 * shared state here, updated by level clicks, search input and settings bundles. Filtering waits
 * on isQueryEnable, which turns true only after a successful filter, so input that arrives earlier
 * is only stored. The subclass must set mType before any cache, filter or settings call.
 */
package com.bradetro.android.module.volumesgroup.downline

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.bradetro.android.library.utilities.preferences.CachePreferences.CacheTime
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem
import com.bradetro.android.module.volumesgroup.downline.domain.FilterUseCase
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils
import com.bradetro.android.module.volumesgroup.model.TempDownLine

import java.util.ArrayList
import java.util.Locale

abstract class DownLinePresenter(
    val mFilterUseCase: FilterUseCase,
    view: VgDownLineContract.View,
    private val mListener: DownLineContract.DownLineItemListener,
    context: Context
) : VgDownLineContract.Presenter {

    var mView: VgDownLineContract.View = view
        private set

    /**
     * Both stores are opened once in init: cachePref holds the cache timing checked per mType, and
     * volumesPref is read for the selected period.
     */
    val cachePref: SharedPreferences
    val volumesPref: SharedPreferences

    var isQueryEnable: Boolean = false
    private var currentQuery: String = ""
    private var selectedLevel: Int = 1
    private var maxLevel: Int = 0
    /**
     * Set when the chosen level was not an integer, so that configureLevels keeps moving
     * selectedLevel to each new maximum.
     */
    private var isMaxLevelSelected = false
    var flagsArray: List<FlagItem> = ArrayList<FlagItem>()

    /**
     * Screen type key; reading it before the subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mType: String

    init {
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE)
        volumesPref =
            context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE)
    }

    abstract fun syncDownLine(forceRefresh: Boolean)

    open fun configureLevels(maxLevel: Int) {
        mView.showNoDataFound(false)
        mView.toggleLoadingView(false)
        this.maxLevel = maxLevel
        // With one level or none there is no level picker. Example: maxLevel 5 and selectedLevel 8
        // give 5, and when isMaxLevelSelected is set the selection follows the maximum whatever it
        // is.
        if (this.maxLevel > 1) {
            if (selectedLevel > this.maxLevel || isMaxLevelSelected) {
                selectedLevel = this.maxLevel
            }

            mView.showLevelsGroupView(this.maxLevel, selectedLevel)

            // The all-levels button appears only when there are seven or more levels.
            if (this.maxLevel >= 7) {
                mView.showLevelAllButton()
            }
        } else {
            mView.hideLevelsGroupView()
        }
    }

    /**
     * Filters the active down line.
     */
    open fun filterDownLine() {
        mFilterUseCase.filter(mType, currentQuery, selectedLevel.toString(), object :
        ResponseCallback<List<TempDownLine>> {
            override fun onError(errorType: ErrorType) {
                BaseViewUtils.handleRequestError(mView, errorType, true)
            }

            override fun onSuccess(list: List<TempDownLine>?) {
                if (SafeParcelWriter.isEmpty(list)) {
                    mView.hideDistributors()
                    mView.showEmptyFiltersResult()
                } else {
                    mView.hideEmptyFiltersResult()
                    // Elvis binds tighter than >=, so a level that does not parse becomes -1 and
                    // is dropped, as are negative levels; "3" is kept and "x" is not.
                    mView.showDistributors(flagsArray, list?.filter { it.level.toIntOrNull() ?: -1 >= 0 })
                }

                // Enable query and level filters events
                isQueryEnable = true
            }
        })
    }

    fun getCurrentPeriod(): String {
        return VolumesSharedPreferences.getSelectedPeriod(volumesPref)
    }

    fun isCacheExpired(minutes: Int): Boolean {
        return  SafeParcelWriter.isCacheExpired(cachePref, mType, CacheTime.MINUTE, minutes)
    }

    /**
     * On level selected, it will filter the down line.
     *
     * @param level Selected level
     */
    override fun onLevelSelected(level: String) {
        // A label that isn't an integer selects the current maximum level and flags it, so later
        // configureLevels calls follow a changed maximum.
        try {
            selectedLevel = level.toInt()
            isMaxLevelSelected = false
        } catch (e: NumberFormatException) {
            selectedLevel = this.maxLevel
            isMaxLevelSelected = true
        }

        "Level: $selectedLevel"

        // Until filtering is enabled, the new level is only stored.
        if (isQueryEnable) {
            filterDownLine()
        }
    }

    /**
     * Method > The flags details you be shown through the [VgDownLineContract.View]
     *
     * @param title The dialog title
     * @param list Flags to show in the dialog
     */
    override fun openFlagDetailsDialog(title: String?, list: ArrayList<FlagItem>?) {
        mView.showFlagsDetails(title, list)
    }

    /**
     * Forces a down line reload.
     */
    override fun refreshAction() {
        syncDownLine(true)
    }

    /**
     * Reloads the down line according to the received settings.
     *
     * @param extras Extras received from the intent.
     */
    override fun onSettingsReceive(extras: Bundle) {
        mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPref))


        val track = extras.getString("bundle.track.page")

        // Settings meant for another screen type, or with no track extra, are ignored.
        if (mType != track) {
            return
        }

        val hasDiffAccount: Boolean = extras.getBoolean("hasDifferentAccount")
        val hasNewPeriod: Boolean = extras.getBoolean("hasNewPeriod")
        val hasNewBasicReload: Boolean = extras.getBoolean("hasNewBasicReload")

        // Only the first true flag in this order acts, and a missing flag reads as false; with
        // none set, start() runs a sync that is not forced.
        if (hasDiffAccount) {
            mView.toggleLoadingView(true)
            // On an account change, only the loading view and the use-case reload run here; no
            // sync starts.
            this.mFilterUseCase.reloadVgData(cachePref)
        } else if (hasNewPeriod) {
            this.mFilterUseCase.reloadPeriodVgData(cachePref)
            refreshAction()
        } else if (hasNewBasicReload) {
            refreshAction()
        } else {
            start()
        }
    }

    /**
     * Method > Open contact details.
     *
     * @param downLine Contact information.
     */
    override fun openContactDetails(downLine: TempDownLine) {
        mListener.onDownLineContactClick(downLine)
    }

    /**
     * Sync the down line, if the is available or the caché has expired, it will request the down
     * line, sync up.
     */
    override fun start() {
        syncDownLine(false)
    }

    override fun viewFiltersAction() {
        mView.showFiltersView(mType)
    }

    /**
     * Sets the query search.
     *
     * @param query Query search.
     */
    override fun setQueryFilter(query: String) {
        // Blank input clears the query; other text is lowercased with the default locale but not
        // trimmed, so "Smith" becomes "smith".
        currentQuery = if (query.isBlank()) "" else query.toLowerCase(Locale.getDefault())

        if (isQueryEnable) {
            filterDownLine()
        }
    }
}
