/*
 * Hosts the terms screen: it builds a repository from shared preferences and a Retrofit-backed
 * remote source, binds a presenter to the fragment, and reports the outcome to the caller as an
 * activity result.
 */
package com.bradetro.ebusiness.ui.terms

import android.os.Bundle
import android.view.View
import com.bradetro.android.module.volumesgroup.terms.data.TermsRemoteDataSource
import com.bradetro.android.module.volumesgroup.terms.domain.TermsPresenter
import com.bradetro.android.module.volumesgroup.terms.domain.TermsRepository
import com.bradetro.ebusiness.EBusinessApplication
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.activities.BaseActivity
import com.bradetro.ebusiness.util.ServiceUtils
import javax.inject.Inject
import retrofit2.Retrofit

class TermsActivity : BaseActivity() {

    @Inject
    lateinit var retrofit: Retrofit

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Must run before the remote data source is built, because reading the lateinit retrofit
        // field before injection throws.
        EBusinessApplication.instance.component().inject(this)
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar.visibility = View.GONE
        val fragment = TermsFragment.newInstance()
        val prefs = getSharedPreferences("volumes_preferences", MODE_PRIVATE)
        val baseUrl = ServiceUtils.resolveBaseParams(this, "url_root_info_disclaimer")
        val remoteDataSource = TermsRemoteDataSource(baseUrl, retrofit)
        val repo = TermsRepository(prefs, remoteDataSource)
        // The presenter must be set before the fragment's view is created, since the fragment
        // calls it there.
        fragment.setPresenter(TermsPresenter(repo, fragment))
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, TermsFragment.TAG).commit()
    }

    /**
     * Leaving with back always returns RESULT_CANCELED, while accepting in the fragment returns
     * RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
