/*
 * Groups watch-time and count totals with a day list and a course-subject list.
 */
package com.evnotro.hxdfoa.mvp

import java.util.ArrayList

data class RecordDetailBean (
    val total_watch_time: Int,
    val today_watch_time: Int,
    val sum_watch_day: Int,
    val days: Int,
    val coursecount: Int,
    val recordcount: Int,
    val daylist:ArrayList<LearnRecordBean>? =arrayListOf(),
    val list:ArrayList<CourseSubjectBean>? = arrayListOf(),
)
