/*
 * One page of SalesRecordBean rows with paging counts; data may be null.
 */
package com.evnotro.hxdfoa.mvp

data class SalesRecordData(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val data: ArrayList<SalesRecordBean>? = ArrayList()
)
