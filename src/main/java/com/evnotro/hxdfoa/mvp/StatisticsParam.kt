/*
 * Query for one page of statistics: optional starttime, endtime and stuno strings, plus a required
 * page number.
 */
package com.evnotro.hxdfoa.mvp

data class StatisticsParam(
    val starttime: String?,
    val endtime: String?,
    val stuno: String?,
    val page: Int
)
