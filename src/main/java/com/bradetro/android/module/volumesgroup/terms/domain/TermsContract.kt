/*
 * Terms screen contract: the view shows disclaimer lines and hears when acceptance succeeds, and
 * the presenter starts acceptance.
 */
package com.bradetro.android.module.volumesgroup.terms.domain

import com.bradetro.android.module.volumesgroup.BasePresenter
import com.bradetro.android.module.volumesgroup.BaseView

interface TermsContract {

    interface View : BaseView<Presenter> {
        fun showTerms(descriptions: List<String>)
        fun termsAccepted()
    }

    interface Presenter : BasePresenter {

        fun acceptTerms()
    }
}
