/*
 * Groups a display name, avatar number and anonymity flag into one immutable value.
 */
package com.bradetro.android.module.volumesgroup.data.leaderboard

data class LeaderBoardUserRequest(val displayName: String, val avatar: Int, val anonymous: Boolean)
