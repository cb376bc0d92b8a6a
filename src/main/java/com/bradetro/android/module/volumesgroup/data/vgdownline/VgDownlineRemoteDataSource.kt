/*
 * Builds request URLs from stored templates and sends them through the Retrofit service. Each
 * fetch copies a template, replaces its placeholder tokens with the caller's values, and enqueues
 * the call, whose outcome reaches the caller's callback later. The lookup, type and save
 * operations do nothing here. getInstance keeps a single shared instance but replaces its stored
 * templates whenever different ones are passed.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.CallbackUtils
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail
import com.bradetro.android.module.volumesgroup.model.Downline
import com.bradetro.android.module.volumesgroup.model.TempDownLine

internal class VgDownlineRemoteDataSource private constructor(var mDownlineUrl: String, var mDownlineDetailUrl: String, val mService: VgDownlineService) : VgDownlineDataSource {


    override fun fetchDownlineData(callback: ResponseCallback<VgDownline>, period: String,
                                   filterId: String, level: String?) {

        // The filter id is always substituted; replace swaps every occurrence of the token, and
        // the stored template itself is left unchanged.
        var url = mDownlineUrl.replace("\$FILTER_ID\$", filterId)

        // An empty period leaves the $PERIOD$ token in the URL as it is.
        if(period.isNotEmpty()){
            url = url.replace("\$PERIOD\$", period)
        }

        // Null or blank levels add nothing; otherwise, for example, ".../list?f=2" with level "3"
        // becomes ".../list?f=2&level=3", which relies on the template already having a query
        // string.
        if(!level.isNullOrBlank()) {
            url = "$url&level=$level"
        }

        val call = mService.fetchDownline(url)
        // The request runs asynchronously, and its result reaches callback through CallbackUtils.
        call.enqueue(CallbackUtils(callback))
    }

    override fun getDownlineDetail(callback: ResponseCallback<VgDownlineDetail>, userId: String, period: String, hint: String) {
        // The user id is always substituted, while an empty hint or period leaves its token in
        // place.
        var url = mDownlineDetailUrl.replace("\$EID\$", userId)

        if(hint.isNotEmpty()){
            url = url.replace("\$HINT\$", hint)
        }

        if(period.isNotEmpty()){
            url = url.replace("\$PERIOD\$", period)
        }

        val call = mService.fetchDownlineDetail(url)
        call.enqueue(CallbackUtils(callback))
    }

    override fun getBy(name: String, level: String, callback: ResponseCallback<List<TempDownLine>>) {

    }

    override fun setType(type: String) {
    }

    override fun save(data: Downline) {
    }

    companion object {
        private var INSTANCE: VgDownlineRemoteDataSource? = null
        /**
         * A later call with new URLs overwrites the stored templates, but the service from the
         * first call stays in use.
         */
        fun getInstance(downlineUrl: String, downlineDetailUrl: String, service: VgDownlineService): VgDownlineRemoteDataSource {
            if (INSTANCE == null) {
                INSTANCE = VgDownlineRemoteDataSource(downlineUrl, downlineDetailUrl, service)
            } else {
                if (INSTANCE!!.mDownlineUrl != downlineUrl) {
                    INSTANCE!!.mDownlineUrl = downlineUrl
                }

                if (INSTANCE!!.mDownlineDetailUrl != downlineDetailUrl) {
                    INSTANCE!!.mDownlineDetailUrl = downlineDetailUrl
                }
            }
            return INSTANCE as VgDownlineRemoteDataSource
        }
    }
}
