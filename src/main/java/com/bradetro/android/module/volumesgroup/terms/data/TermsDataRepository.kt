/*
 * Empty marker interface implemented by TermsRepository; it declares no methods.
 */
package com.bradetro.android.module.volumesgroup.terms.data

interface TermsDataRepository {
}
