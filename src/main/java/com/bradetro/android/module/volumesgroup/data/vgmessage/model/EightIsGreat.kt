package com.bradetro.android.module.volumesgroup.data.vgmessage.model

/**
 * Eight Is Great model
 */
data class EightIsGreat(var bblk: Double? = null,
                        var lowSubRank: Int? = null,
                        var highSubRank: Int? = null,
                        var header: String? = null,
                        var completed: Boolean? = null,
                        var message: String? = null)
