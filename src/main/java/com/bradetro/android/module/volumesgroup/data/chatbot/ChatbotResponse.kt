/*
 * Reply model whose message list can be null and is read-only to callers.
 */
package com.bradetro.android.module.volumesgroup.data.chatbot

class ChatbotResponse {
    var messages: List<String>? = null
        private set
}
