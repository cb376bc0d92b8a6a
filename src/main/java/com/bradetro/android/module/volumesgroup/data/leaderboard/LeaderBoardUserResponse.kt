/*
 * Holds a single success flag, which is false when not supplied.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

data class LeaderBoardUserResponse(val success: Boolean = false)
