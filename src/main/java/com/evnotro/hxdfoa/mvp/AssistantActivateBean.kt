/*
 * Describes one activation entry; only isCopy is var, so it can change after construction.
 */
package com.evnotro.hxdfoa.mvp

data class AssistantActivateBean(
    val member_id: String,
    val course_id: String,
    val nickname: String,
    val avatar: String,
    val active_time: String,
    val course_name: String,
    val stu_no: String,
    val voucher_no: String,
    var isCopy: Boolean
)
