/*
 * One dated sign entry; date_time and issign are fixed, while isTodayOrFree can be reassigned
 * later.
 */
package com.evnotro.hxdfoa.mvp

data class SignRecordBean(
    val date_time: String,
    val issign: Int,
    var isTodayOrFree: Int
)
