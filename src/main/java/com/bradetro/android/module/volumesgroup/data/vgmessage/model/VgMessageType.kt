/*
 * Names message categories by integer code; the codes skip 5 and 7 through 14.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage.model

/**
 * Message Types
 */
enum class VgMessageType (var value: Int) {
    Awards(1),
    Market(2),
    RecognitionFeed(3),
    BirthdayAlert(4),
    Leads(6),
    SuperSharingBonus(15)
}
