/*
 * Pairs a date_time string with an integer sum_watch_times total.
 */
package com.evnotro.hxdfoa.mvp

data class LearnRecordBean(
    val date_time: String,
    val sum_watch_times: Int
)
