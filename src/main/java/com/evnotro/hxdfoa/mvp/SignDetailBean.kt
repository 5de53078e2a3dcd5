/*
 * Pairs a day count with sign records; the list defaults to empty but also accepts null.
 */
package com.evnotro.hxdfoa.mvp

data class SignDetailBean(
    val days: Int,
    val daylist: ArrayList<SignRecordBean>? = ArrayList()
)
