/*
 * One page of statistics rows with its paging counters; data defaults to empty but may be null.
 */
package com.evnotro.hxdfoa.mvp

data class StatisticsRecordData(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<StatisticsRecordBean>? = ArrayList()
)
