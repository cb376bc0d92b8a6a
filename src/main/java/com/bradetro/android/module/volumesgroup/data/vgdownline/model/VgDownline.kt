/*
 * Gathers one downline result: period, stats, filter, columns, level limits, links, countries,
 * titles, flags and the Tree entry list, all nullable.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class VgDownline(
    var period: String?,
    var stats: Stats?,
    var filter: DownLineFilter?,
    var columns: List<Column>?,
    var payoutLevel: Int?,
    var maxLevel: Int?,
    var level: Int?,
    var treeFormat: Boolean?,
    var links: List<Link>?,
    var countries: List<Country>?,
    var titles: List<Title>?,
    var flags: Flags?,
    var tree: List<Tree>?
)
