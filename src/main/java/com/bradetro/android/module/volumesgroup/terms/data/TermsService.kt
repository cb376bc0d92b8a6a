/*
 * Retrofit interface that posts to a caller-supplied URL and parses Terms.
 */
package com.bradetro.android.module.volumesgroup.terms.data

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Url

interface TermsService {

    @POST
    fun saveTerms(@Url url: String): Call<Terms>
}
