/*
 * Process-wide repository that forwards chatbot questions unchanged to the data source it was
 * first built with.
 */
package com.bradetro.android.module.volumesgroup.data.chatbot

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback

open class ChatbotRepository(remoteDataSource: ChatbotDataSource): ChatbotDataSource {
    companion object {
        private var INSTANCE: ChatbotRepository? = null
        /**
         * Only the first call's data source is kept; arguments to later calls are ignored.
         */
        fun getInstance(remoteDataSource: ChatbotDataSource): ChatbotRepository {
            if (INSTANCE == null) {
                INSTANCE = ChatbotRepository(remoteDataSource)
            }

            return INSTANCE!!
        }
    }

    private val mRemoteDataSource: ChatbotDataSource = remoteDataSource

    override fun makeQuestion(question: String, callback: ResponseCallback<ChatbotResponse>) {
        mRemoteDataSource.makeQuestion(question, callback)
    }
}
