/*
 * Shows the terms text and an accept button, sends user actions to a presenter the host sets
 * before the view exists, and turns presenter callbacks into UI updates or an OK activity result.
 * onViewCreated sets labels, wires the button and tracks the screen before starting the presenter,
 * so the presenter's responses find the view in place.
 */
package com.bradetro.ebusiness.ui.terms

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bradetro.android.module.volumesgroup.terms.domain.TermsContract
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils
import com.bradetro.ebusiness.util.AnalyticsUtils
import com.bradetro.ebusiness.util.UiUtils
import com.bradetro.ebusiness.util.VgTextUtil

class TermsFragment : Fragment(), TermsContract.View {

    /**
     * Lateinit: any call before setPresenter throws, including the ones from onViewCreated.
     */
    private lateinit var presenter: TermsContract.Presenter

    override fun setPresenter(presenter: TermsContract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        val TAG: String = TermsFragment::class.java.simpleName
        fun newInstance(): TermsFragment {
            return TermsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTermsTitle)?.text = VgTextUtil.getString("title_editLeaderboardTerms")
        requireView().findViewById<Button>(R.id.btnAccept)?.text = VgTextUtil.getString("action_accept")
        // The button's id is replaced here, so the next lookup must use the new id; swapping these
        // lines would find no view, and the safe call would silently skip the listener.
        requireView().findViewById<Button>(R.id.btnAccept)?.id = R.id.terms_accepted
        requireView().findViewById<Button>(R.id.terms_accepted)?.setOnClickListener { presenter.acceptTerms() }
        AnalyticsUtils.trackScreen("terms_conditions", activity)
        presenter.start()
    }

    override fun handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(requireActivity())
    }

    override fun toggleLoadingView(isLoading: Boolean) {
        //Do nothing
    }

    override fun showErrorSnackBar(message: String?) {
        // A null message falls back to a generic failure key; any message goes through
        // VgTextUtil.getString like the other text keys.
        UiUtils.showSnackBar(requireActivity(), VgTextUtil.getString(message ?: "description_serviceFailError"))
    }

    override fun showTerms(terms: List<String>) {
        // Puts a blank line between terms; an empty list clears the text.
        requireView().findViewById<TextView>(R.id.tvTerms)?.text = terms.joinToString("\n\n")
    }

    override fun showNoDataFound(show: Boolean) {
        //Do nothing
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun termsAccepted() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
