package com.evnotro.hxdfoa.mvp

/**
 * A page of materials; an empty data list means the page is past the end.
 */
data class MeterialListData(
    val data: ArrayList<MeterialBean>? = arrayListOf()
)
