/*
 * Sits in front of a VgMessageDataSource and keeps the first successfully fetched VgMessage in
 * memory, so later fetches skip the remote call. Dismissals pass straight through and leave the
 * cached value alone. Only cleanCache or destroyInstance sends the next fetchData back to the
 * remote source.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage

import com.bradetro.android.module.volumesgroup.data.source.ErrorType
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessage

open class VgMessageRepository(private val mRemoteDataSource: VgMessageDataSource) : VgMessageDataSource {

    companion object {
        //region SINGLETON
        private var instance: VgMessageRepository? = null

        fun cleanCache() {
            if (instance != null) {
                instance!!.cachedMessage = null
            }
        }

        fun destroyInstance() {
            instance = null
            // Clearing the remote singleton as well lets the next getInstance chain rebuild both
            // layers with a new URL and service.
            VgMessageRemoteDataSource.destroyInstance()
        }

        fun getInstance(
            remoteDataSource: VgMessageDataSource
        ): VgMessageRepository {
            // The source argument is used only when the instance is first created; later calls
            // return the existing repository unchanged.
            if (instance == null) {
                instance = VgMessageRepository(remoteDataSource)
            }
            return instance!!
        }
        //endregion SINGLETON
    }

    // Cached data, null if not fetched yet
    var cachedMessage: VgMessage? = null

    override fun dismissMessages(messages: List<Message>, callback: ResponseCallback<Void>) {
        mRemoteDataSource.dismissMessages(messages, callback)
    }

    override fun fetchData(callback: ResponseCallback<VgMessage>) {
        // Errors are not cached, so a failed fetch is retried on the next call. Two calls made
        // before the first reply arrives both go to the remote source.
        if (cachedMessage == null) {
            mRemoteDataSource.fetchData(object : ResponseCallback<VgMessage> {
                override fun onSuccess(dto: VgMessage) {
                    cachedMessage = dto
                    callback.onSuccess(dto)
                }

                override fun onError(type: ErrorType) {
                    callback.onError(type)
                }
            })
        } else {
            // A cache hit calls onSuccess synchronously, before fetchData returns.
            callback.onSuccess(cachedMessage!!)
        }
    }
}
