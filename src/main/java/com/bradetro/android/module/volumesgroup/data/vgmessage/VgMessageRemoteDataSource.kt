/*
 * Loads and dismisses messages over HTTP. It builds Retrofit calls from VgMessageService and
 * enqueues them, passing the caller's callback wrapped in CallbackUtils. The companion keeps one
 * process-wide instance. Later getInstance calls can replace its base URL, but the service stays
 * fixed until destroyInstance clears it.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.CallbackUtils
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessage

class VgMessageRemoteDataSource private constructor(
    var mUrl: String,
    val mService: VgMessageService
) : VgMessageDataSource {
    companion object {
        //region SINGLETON
        private var instance: VgMessageRemoteDataSource? = null

        fun destroyInstance() {
            instance = null
        }

        fun getInstance(url: String, service: VgMessageService): VgMessageRemoteDataSource {
            if (instance == null) {
                instance = VgMessageRemoteDataSource(url, service)
            } else if (instance!!.mUrl != url) {
                // Only the url is updated; the existing service is kept
                instance!!.mUrl = url
            }
            return instance!!
        }
        //endregion SINGLETON
    }

    override fun dismissMessages(messages: List<Message>, callback: ResponseCallback<Void>) {
        // Dismissal posts to a sub-path of the base URL, so a base of base/messages becomes
        // base/messages/accepted.
        val url = "${mUrl}/accepted"
        // Only the ids go in the request body; messages with ids 3 and 7 produce [3, 7].
        val messageIds = messages.map { it.messageId }

        mService.postAsAccepted(url, messageIds).enqueue(CallbackUtils<Void>(callback))
    }

    override fun fetchData(callback: ResponseCallback<VgMessage>) {
        mService.fetchRemote(mUrl).enqueue(CallbackUtils<VgMessage>(callback))
    }
}
