/*
 * Defines how the message bundle is loaded and how messages are marked as dismissed. Results come
 * back through a ResponseCallback instead of a return value.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessage

interface VgMessageDataSource {
    fun fetchData(callback: ResponseCallback<VgMessage>)
    fun dismissMessages(messages: List<Message>, callback: ResponseCallback<Void>)
}
