/*
 * Contract for sending one chatbot question and receiving its reply through a callback.
 */
package com.bradetro.android.module.volumesgroup.data.chatbot

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback

interface ChatbotDataSource {
    fun makeQuestion(question: String, callback: ResponseCallback<ChatbotResponse>)
}
