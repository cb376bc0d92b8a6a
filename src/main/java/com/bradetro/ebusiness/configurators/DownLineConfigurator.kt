/*
 * Builds the downline screen for the home activity. A FAB request gets a web-view fragment that
 * loads a configured URL. Any other request wires a Retrofit service, remote and local data
 * sources, a repository and a filter use case into one of three presenters, then attaches that
 * presenter to a new VgDownLineFragment. The type string picks both the URL and the presenter, and
 * any unmatched type falls through to the expanded-team presenter.
 */
package com.bradetro.ebusiness.configurators

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.Fragment

import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineLocalDataSource
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineRemoteDataSource
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineRepository
import com.bradetro.android.module.volumesgroup.data.vgdownline.VgDownlineService
import com.bradetro.android.module.volumesgroup.downline.DownLineContract
import com.bradetro.android.module.volumesgroup.downline.DownLinePresenter
import com.bradetro.android.module.volumesgroup.downline.ExpandedTeamPresenter
import com.bradetro.android.module.volumesgroup.downline.GroupPresenter
import com.bradetro.android.module.volumesgroup.downline.TeamPresenter
import com.bradetro.android.module.volumesgroup.downline.domain.FilterDownLineUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.GetExpandedTeamUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.GetGroupUseCase
import com.bradetro.android.module.volumesgroup.downline.domain.GetTeamUseCase
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper
import com.bradetro.ebusiness.downline.VgDownLineFragment
import com.bradetro.ebusiness.ui.HomeActivity
import com.bradetro.ebusiness.util.ServiceUtils
import com.bradetro.ebusiness.util.WebViewUtils

object DownLineConfigurator {
    fun downLineFragment(homeActivity: HomeActivity, isFab: Boolean, type: String,
                         itemListener: DownLineContract.DownLineItemListener): Fragment {
        if (isFab) {
            // A type other than the two matched below leaves url at its initial value when the
            // web-view fragment is built.
            var url = ""
            when (type) {
                "circlegroup" -> url = ServiceUtils.getUrl("url_vgapp_circle_group")
                "executiveba" -> url = ServiceUtils.getUrl("url_vgapp_executive_breakaway")
            }
            return WebViewUtils.getFabWebViewFragment(homeActivity, url)
        }
        val REMOTE_DOWNLINE_URL = ServiceUtils.getUrl("url_vg_downline")
        val REMOTE_DOWNLINE_DETAIL_URL = ServiceUtils.getUrl("url_vg_downline_detail")
        // Retrofit turns the VgDownlineService interface into a callable implementation using the
        // activity's configured instance.
        val mVgDownlineService = homeActivity.retrofit.create(
                VgDownlineService::class.java)
        val mVgDownlineRemoteDataSource = VgDownlineRemoteDataSource.getInstance(REMOTE_DOWNLINE_URL, REMOTE_DOWNLINE_DETAIL_URL, mVgDownlineService)
        val dbHelper = VolumesDBHelper.getHelper(homeActivity)
        // The local data source keeps its settings in the private volumes_preferences file,
        // alongside the database helper.
        val pref: SharedPreferences = homeActivity.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE)
        val mVgDownlineLocalDataSource = VgDownlineLocalDataSource.getInstance(pref, dbHelper)
        val mVgDownlineRepository = VgDownlineRepository.getInstance(mVgDownlineRemoteDataSource, mVgDownlineLocalDataSource)
        // One filter use case, which shares the repository and database helper, goes to whichever
        // presenter is chosen below.
        val filterDownLineUseCase = FilterDownLineUseCase(mVgDownlineRepository, dbHelper)
        // The fragment is created before the presenter so that each presenter can receive it as
        // its view.
        val vgDownLineFragment = VgDownLineFragment()
        var presenter : DownLinePresenter

        // Example: "circlegroup" yields GroupPresenter with GetGroupUseCase, "executiveba" yields
        // TeamPresenter with GetTeamUseCase, and any other value yields ExpandedTeamPresenter.
        when (type) {
            "circlegroup" -> presenter = GroupPresenter(
                    GetGroupUseCase(mVgDownlineRepository),
                    filterDownLineUseCase,
                    vgDownLineFragment,
                    itemListener,
                    homeActivity)

            "executiveba" -> presenter = TeamPresenter(GetTeamUseCase(mVgDownlineRepository),
                    filterDownLineUseCase,
                    vgDownLineFragment, itemListener,
                    homeActivity)

            else -> presenter = ExpandedTeamPresenter(GetExpandedTeamUseCase(mVgDownlineRepository),
                    filterDownLineUseCase,
                    vgDownLineFragment, itemListener,
                    homeActivity)
        }
        // The presenter is attached before the fragment is returned, so the fragment already holds
        // it when it is shown.
        vgDownLineFragment.setPresenter(presenter)
        return vgDownLineFragment
    }
}
