/*
 * One statistics row about a member, course, agent and status; every field is required and
 * non-null.
 */
package com.evnotro.hxdfoa.mvp

data class StatisticsRecordBean(
    val member_id: String,
    val course_id: String,
    val active_time: String,
    val agent_id: Int,
    val avatar: String,
    val stu_no: String,
    val nickname: String,
    val typename: String,
    val status: Int,
    val coursename: String
)
