/*
 * Wraps a single name string, which defaults to empty when none is given.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

data class LeaderBoardGeneratedName(val name: String = "")
