/*
 * Groups a list of ExpandBean courses; course defaults empty but may be null.
 */
package com.evnotro.hxdfoa.mvp

import java.util.ArrayList

data class ExpandData(
    val cate_id: String,
    val name1: String,
    val course: ArrayList<ExpandBean>? = arrayListOf(),
    var online: Int
)
