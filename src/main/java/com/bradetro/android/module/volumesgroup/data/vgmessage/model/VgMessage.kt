package com.bradetro.android.module.volumesgroup.data.vgmessage.model

/**
 * Complete NotificationMessage model: Include past messages, current messages, ids and eight is great data
 */
data class VgMessage(var pastMessages: List<Message>? = null,
                     var eightIsGreat: EightIsGreat? = null,
                     var messages: List<Message>? = null,
                     var ids: List<Int>? = null)
