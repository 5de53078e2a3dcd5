/*
 * Holds paging counters plus a data list of CourseLearnedDetailBean records, empty by default but
 * nullable.
 */
package com.evnotro.hxdfoa.mvp

import java.util.ArrayList

data class CourseLearnedBean(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<CourseLearnedDetailBean>? = ArrayList()) {
}
