/*
 * Gives each remote filter a fixed string code, kept in paramValue.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

internal enum class RemoteFilters(val paramValue: String) {
    Group("1"),
    Team("2"),
    ExpandedTeam("4"),
    BrandAff("5")
}
