/*
 * Shows a searchable list of downline distributors, acting as the passive view of a presenter.
 * User input from the level radio buttons, the search box, the menu items and row taps is
 * forwarded to the presenter, which calls back to fill the adapter, toggle the loading and empty
 * messages, and open dialogs or activities. The presenter has to be set before onCreateView,
 * because its type decides the adapter's team flag there, and start() runs only in
 * onActivityCreated, after the views exist. Settings arrive through a local broadcast that is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.bradetro.ebusiness.downline

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.bradetro.android.module.volumesgroup.VolumesContract
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.vgdownline.RemoteFilters
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem
import com.bradetro.android.module.volumesgroup.downline.DownLineContract
import com.bradetro.android.module.volumesgroup.downline.GroupPresenter
import com.bradetro.android.module.volumesgroup.downline.TeamPresenter
import com.bradetro.android.module.volumesgroup.downline.VgDownLineContract
import com.bradetro.android.module.volumesgroup.model.TempDownLine
import com.bradetro.android.module.volumesgroup.utility.AccountUtils
import com.bradetro.ebusiness.EBusinessApplication
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.activities.FlagsDetailsActivity
import com.bradetro.ebusiness.contracts.LocalizeStringUtils
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils
import com.bradetro.ebusiness.util.AnalyticsUtils

/**
 * Downline fragment
 */
class VgDownLineFragment : Fragment(), VgDownLineContract.View, DownLineContract.DownLineItemListener {
    /**
     * Nullable, and every forward uses a safe call, so any action that arrives before setPresenter
     * is silently dropped.
     */
    private var presenter: VgDownLineContract.Presenter? = null
    /**
     * Assigned in onAttach only when the host implements MenuListener; otherwise showFiltersView
     * does nothing.
     */
    private var activityMenuListener: VolumesContract.MenuListener? = null
    /**
     * Assigned in onCreateOptionsMenu; onPrepareOptionsMenu reads it, which relies on Android
     * creating the menu before preparing it.
     */
    private lateinit var searchView: SearchView
    private lateinit var adapter: VgDownLineAdapter
    /**
     * Making a ViewStub visible inflates its layout the first time; GONE hides it again
     * afterwards.
     */
    private lateinit var mLoadingView: ViewStub
    private lateinit var noDataView: TextView
    private lateinit var noDataFilteredMessage: TextView
    private lateinit var mLevelGroupView: RadioGroup

    /**
     * Intents without extras are ignored; the extras bundle is handed unchanged to the presenter.
     */
    private val updateSettingsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            bundle?.let {
                presenter?.onSettingsReceive(bundle)
            }
        }
    }

    override fun handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(requireActivity())
    }

    override fun setPresenter(presenter: VgDownLineContract.Presenter?) {
        this.presenter = presenter
    }

    override fun showDistributors(flagsArray: List<FlagItem?>?, distributors: List<TempDownLine?>) {
        // Null flag entries are removed before reaching the adapter, while a null flag list stays
        // null.
        adapter.updateDistArray(distributors as MutableList<TempDownLine>, flagsArray?.filterNotNull())
    }

    override fun hideDistributors() {
        adapter.clear()
    }

    override fun showPercentDetails(title: String, body: String?) {
        val dialog: Dialog? = context?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancellable, so the close button wired below is the only way to dismiss the dialog.
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.vg_downline_detail_dialog)
        val titleView = dialog!!.findViewById<AppCompatTextView>(R.id.title)
        titleView.text = title
        val bodyView = dialog.findViewById<AppCompatTextView>(R.id.body)
        bodyView.text = body
        val dialogButton = dialog.findViewById<AppCompatImageButton>(R.id.close)
        dialogButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun showFiltersView(volumeType: String) {
        activityMenuListener?.onSettingsClick(volumeType)
    }

    override fun showErrorSnackBar(errorKey: String) {
        val sContext = requireActivity().findViewById<View>(android.R.id.content)
        // The text is looked up from the error key through LocalizeStringUtils, and the snackbar
        // is anchored to the activity's content view.
        val snackBar = Snackbar.make(sContext, LocalizeStringUtils.getString(errorKey), Snackbar.LENGTH_LONG)
        snackBar.show()
    }

    override fun toggleLoadingView(visible: Boolean) {
        mLoadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports whether the fragment is currently added to an activity.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Gives the host the same refresh path as the refresh menu item.
     */
    fun updateReport() {
        presenter?.refreshAction()
    }

    override fun showNoDataFound(visible: Boolean) {
        noDataView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmptyFiltersResult() {
        noDataFilteredMessage.visibility = View.VISIBLE
    }

    override fun hideEmptyFiltersResult() {
        noDataFilteredMessage.visibility = View.GONE
    }

    /**
     * Buttons whose label is all digits are shown up to maxLevel and checked when they equal
     * selectedLevel; for example, with maxLevel 3, selectedLevel 2 and labels 1 to 6, buttons 1 to
     * 3 show, 2 is checked and 4 to 6 hide. Any non-numeric label, such as the All button, is
     * hidden here. Checking a button can fire the group listener, which reports that level back to
     * the presenter.
     */
    override fun showLevelsGroupView(maxLevel: Int, selectedLevel: Int) {
        mLevelGroupView.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.separator)?.visibility = View.VISIBLE
        for (i in 0 until mLevelGroupView.childCount) {
            val radioButton = mLevelGroupView.getChildAt(i) as RadioButton
            val text = radioButton.text.toString()
            if (TextUtils.isDigitsOnly(text)) {
                val level = Integer.parseInt(text)
                radioButton.visibility =  if(level <= maxLevel) View.VISIBLE else View.GONE
                radioButton.isChecked = level == selectedLevel
            } else {
                radioButton.visibility = View.GONE
            }
        }
    }

    override fun showLevelAllButton() {
        // Assumes the last child is the All button. It must run after showLevelsGroupView, which
        // hides non-numeric labels. Once the localized label is set, selecting this button sends
        // that label text to onLevelSelected.
        val radioButton =
            mLevelGroupView.getChildAt(mLevelGroupView.childCount - 1) as RadioButton
        radioButton.text = LocalizeStringUtils.getString("title_filterAll")
        radioButton.visibility = View.VISIBLE
    }

    override fun hideLevelsGroupView() {
        view?.findViewById<View>(R.id.separator)?.visibility = View.GONE
        mLevelGroupView.visibility = View.GONE
    }

    override fun setActivitySubtitle(subtitle: String) {
        // Skipped when the fragment is not added or the host is not an AppCompatActivity; the raw
        // subtitle is formatted by AccountUtils.getBusinessBuilderPeriod.
        if (isActive && activity != null && activity is AppCompatActivity) {
            val parent = activity as AppCompatActivity?
            val actionBar = parent!!.supportActionBar
            actionBar?.subtitle = AccountUtils.getBusinessBuilderPeriod(subtitle, requireActivity())
        }
    }

    override fun onDownLineContactClick(downLine: TempDownLine) {
        presenter?.openContactDetails(downLine)
    }

    override fun showFlagsDetails(flagImage: String?, flagItems: ArrayList<FlagItem>?) {
        startActivity(FlagsDetailsActivity.makeIntent(requireActivity(), flagImage, flagItems))
        requireActivity().overridePendingTransition(android.R.anim.fade_in, 0)
        // The screen name follows the presenter type: group, team, or otherwise expanded team.
        AnalyticsUtils.trackScreen(if (presenter is GroupPresenter) "flags_details_group" else if (presenter is TeamPresenter) "flags_details_team" else "flags_details_expanded_team", activity)
    }

    override fun onDownLineFlagContainersClick(flagImage: String?, flagItems: ArrayList<FlagItem>?) {
        presenter?.openFlagDetailsDialog(flagImage, flagItems)
    }

    override fun onDownLinePercentClick(name: String, downLine: TempDownLine?, hint: String) {
        presenter?.openPercentDetailsDialog(name, downLine, hint)
    }

    override fun trackBasicFilterSelectEvent(value: String?) {
        val activeBasicFilter: String
        // Only the BrandAff parameter value reports new_brand_affiliates; every other value, null
        // included, reports all.
        activeBasicFilter = if (value == RemoteFilters.BrandAff.paramValue) {
            "new_brand_affiliates"
        } else {
            "all"
        }
        val eventProperties = Bundle()
        eventProperties.putString("selection", activeBasicFilter)
        AnalyticsUtils.trackEvent("group_basic_filter_select", activity, eventProperties)
    }

    /*************************************************************************
     * Start Android lifecycle methods and override
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life rather than its view's, and paired with the
        // unregister in onDestroy. The action name must match what the sender broadcasts.
        if (activity != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("updateSettingsReceiver")
            val manager = LocalBroadcastManager.getInstance(requireActivity())
            manager.registerReceiver(updateSettingsReceiver, intentFilter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter starts only here, after onCreateView has bound the lateinit views its
        // callbacks touch.
        setHasOptionsMenu(true)
        presenter?.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VolumesContract.MenuListener) {
            activityMenuListener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            val manager = LocalBroadcastManager.getInstance(requireActivity())
            manager.unregisterReceiver(updateSettingsReceiver)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        val view: View? = inflater.inflate(R.layout.fragment_vgdownline, container, false)

        if (view != null) {
            // Set up downline distributor list
            val recyclerView: RecyclerView = view.findViewById(R.id.downline_list_view)
            // The divider setup needs an activity, so without one the list keeps its default
            // decoration.
            if (activity != null) {
                VolumesFragmentUtils.setupRecyclerView(recyclerView, R.drawable.line_divider_one, requireActivity())
            }
            // The stub stays uninflated until toggleLoadingView first shows it.
            mLoadingView = view.findViewById(R.id.stub_import)

            // Set no data and no data filtered text messages
            noDataView = view.findViewById(R.id.no_data_message)
            noDataFilteredMessage = view.findViewById(R.id.no_data_filtered_message)
            val noDataFoundMessage = LocalizeStringUtils.getString("title_noDataFound")
            noDataView.text = noDataFoundMessage
            noDataFilteredMessage.text = noDataFoundMessage

            // Set up levels radio button group
            mLevelGroupView = view.findViewById(R.id.downline_radio_group)
            mLevelGroupView.setOnCheckedChangeListener {
                    radioGroup, checkedId ->
                val radioButton: RadioButton = radioGroup.findViewById(checkedId)
                val text = radioButton.text.toString()
                // The label text itself, a digit string or the localized All title, is what the
                // presenter receives as the level.
                presenter?.onLevelSelected(text)
            }

            // Get user language and country and check if the account country is US
            val preferences: SharedPreferences? = if (context != null) {
                // Without a context, the same private preferences file is read through the
                // application instead.
                requireContext().getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
            } else {
                EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
            }
            // Joins the language and country settings with an underscore: with the defaults this
            // gives en_US, and with language fr and country CA it gives fr_CA.
            val localeCode = "${preferences?.getString("language.code", "en")}_${preferences?.getString("country.code", "US")}"
            val accountCountryCode = VolumesSharedPreferences.getAccountCountryCode(VolumesSharedPreferences.getVolumesPreferences(requireActivity()))
            // This is a substring test on the uppercased code, so us and US both give true; a null
            // country code gives false.
            val isUs: Boolean = accountCountryCode?.uppercase()?.contains("US") ?: false
            // Read once when the view is created, so a presenter set later does not change the
            // adapter's team mode.
            val isTeam = presenter is TeamPresenter

            // New Adapter for Downline list
            adapter = VgDownLineAdapter(view.context, this, localeCode, isUs, isTeam)
            recyclerView.adapter = adapter
        }

        return view
    }

    /*************************************************************************
     * Close  Android lifecycle methods and override
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Reset search view
        searchView.setQuery("", true)
        searchView.isFocusable = false
        searchView.onActionViewCollapsed()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clear menu before inflating
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_downline, menu)

        // Get the action search view and the menu item
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView

        // Localize search text hint
        searchView.queryHint = LocalizeStringUtils.getString("title_downLineSearch")

        // Setup listener
        searchView.maxWidth = Int.MAX_VALUE
        // Both submit and every keystroke set the filter, so the list filters live as the user
        // types. Returning false on submit lets SearchView carry out its default submit handling.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                presenter?.setQueryFilter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                presenter?.setQueryFilter(newText)
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh and settings are consumed here; any other item falls through to the default
        // handling.
        when (item.itemId) {
            R.id.action_refresh -> {
                presenter?.refreshAction()
                return true
            }
            R.id.action_show_menu_settings -> {
                presenter?.viewFiltersAction()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
