/*
 * Opens a full-screen web view fragment with the URL looked up under the key
 * "url_data_processing_agreement", with the toolbar hidden. Pressing back always finishes the
 * activity with RESULT_CANCELED.
 */
package com.bradetro.ebusiness.ui.dpa

import android.os.Bundle
import android.view.View
import com.bradetro.ebusiness.EBusinessApplication
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.activities.BaseActivity
import com.bradetro.ebusiness.fragments.WebViewFragment
import com.bradetro.ebusiness.util.AnalyticsUtils
import com.bradetro.ebusiness.util.ServiceUtils
import com.bradetro.ebusiness.util.WebViewUtils

/**
 * This activity provides a view for the data processing agreement.
 */
class DPAActivity : BaseActivity() {

    /**
     * The parent's back handling is not called, so back never navigates inside the web view and
     * always reports cancellation.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)
        // Dependency injection must happen after setContentView and before the toolbar and
        // fragment are used.
        EBusinessApplication.instance.component().inject(this)

        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        // The toolbar is still set as the action bar but hidden, so the page fills the screen.
        mToolbar.visibility = View.GONE

        val url = ServiceUtils.getUrl("url_data_processing_agreement")
        val webViewFragment = WebViewUtils.getFabWebViewFragment(this, url)

        supportFragmentManager.beginTransaction().also {
            // replace rather than add, so a recreated activity ends up with one fragment under
            // this tag.
            it.replace(R.id.container, webViewFragment, WebViewFragment.TAG)
            it.commit()
        }
    }

    /**
     * The screen is tracked on every resume, not just on creation.
     */
    override fun onResume() {
        super.onResume()

        // Analytics Tracking.
        AnalyticsUtils.trackScreen("data_processing_agreement", this)
    }
}
