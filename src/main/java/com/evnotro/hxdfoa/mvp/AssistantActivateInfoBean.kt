/*
 * Carries paging counters, stockcount and vouchercount with a nullable entry list that defaults to
 * empty.
 */
package com.evnotro.hxdfoa.mvp

data class AssistantActivateInfoBean(
    val total: Int,
    val per_page: Int,
    val current_page: Int,
    val last_page: Int,
    val stockcount: Int,
    val vouchercount: Int,
    val data: ArrayList<AssistantActivateBean>? = arrayListOf()
)
