/*
 * Drives the terms screen. start() shows the disclaimer texts held in preferences. acceptTerms()
 * posts acceptance through the repository, and on a successful reply of type "main" it clears the
 * stored disclaimers and notifies the view.
 */
package com.bradetro.android.module.volumesgroup.terms.domain

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils
import com.bradetro.android.module.volumesgroup.terms.data.Terms

class TermsPresenter(private val mRepository: TermsRepository,
                     private val mView: TermsContract.View) : TermsContract.Presenter {

    override fun acceptTerms() {
        mRepository.acceptTerms(object : ResponseCallback<Terms> {
            override fun onError(errorType: ErrorType) {
                BaseViewUtils.handleRequestError(mView, errorType, false)
            }
            override fun onSuccess(response: Terms) {
                // Any other type, null included, is ignored and the view gets no callback.
                // Clearing runs before termsAccepted so the screen ends with the keys already
                // removed.
                if (response.type == "main") {
                    mRepository.clearTerms()
                    mView.termsAccepted()
                }

            }
        })
    }

    override fun start() {
        val descriptions = mRepository.termsDescriptions
        mView.showTerms(descriptions)
    }
}
