/*
 * Combines a count with two separately paged record lists, list and list1, neither of which may be
 * null.
 */
package com.evnotro.hxdfoa.mvp

data class StatisticsRecordResult(
    val count: Int,
    val list: StatisticsRecordData,
    val list1: StatisticsRecordData
)
