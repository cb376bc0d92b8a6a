/*
 * Reads disclaimer texts from SharedPreferences and wraps the remote acceptance call. It can also
 * delete four disclaimer keys from preferences, which TermsPresenter does only after a successful
 * acceptance.
 */
package com.bradetro.android.module.volumesgroup.terms.domain

import android.content.SharedPreferences
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.terms.data.Terms
import com.bradetro.android.module.volumesgroup.terms.data.TermsDataRepository
import com.bradetro.android.module.volumesgroup.terms.data.TermsRemoteDataSource

class TermsRepository(private val volumesPreferences: SharedPreferences,
                      private val mRemoteDataSource: TermsRemoteDataSource) : TermsDataRepository {

    val termsDescriptions: List<String>
        get() {
            val disclaimers = VolumesSharedPreferences.getDisclaimers(volumesPreferences).main
            // A missing main list yields an empty list, so the view is never handed null.
            return disclaimers ?: emptyList()
        }

    fun acceptTerms(callback: ResponseCallback<Terms>) {
        mRemoteDataSource.acceptTerms(callback)
    }

    fun clearTerms() {
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // later reads already miss these keys.
        volumesPreferences.edit()
            .remove("terms.disclaimer.one")
            .remove("terms.disclaimer.two")
            .remove("terms.disclaimer.three")
            .remove("terms.disclaimer.four")
            .apply()
    }
}
