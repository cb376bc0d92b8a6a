/*
 * Sends the terms-acceptance POST to the URL given at construction through a Retrofit-generated
 * TermsService, and hands the outcome to a ResponseCallback.
 */
package com.bradetro.android.module.volumesgroup.terms.data

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.CallbackUtils
import retrofit2.Retrofit

class TermsRemoteDataSource(val url: String, retrofit: Retrofit) {

    private val mService: TermsService = retrofit.create(TermsService::class.java)

    fun acceptTerms(response: ResponseCallback<Terms>) {
        // enqueue runs the call asynchronously, so the callback fires later.
        mService.saveTerms(url).enqueue(CallbackUtils.getCallback(response))
    }
}
