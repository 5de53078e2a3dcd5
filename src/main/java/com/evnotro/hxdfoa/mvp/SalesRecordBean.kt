/*
 * Holds one sales entry, with every field non-null and no defaults.
 */
package com.evnotro.hxdfoa.mvp

data class SalesRecordBean(
    val member_id: String,
    val pay_time: Int,
    val percentmoney: Float,
    val course_id: String,
    val nickname: String,
    val avatar: String,
    val stu_no: String,
    val course_name: String,
    val course_title: String,
    val active_time: String
)
