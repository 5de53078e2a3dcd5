package com.evnotro.hxdfoa.mvp

/**
 * agentid is a String, while stockcount and sellcount are Ints.
 */
data class TeamBean(
    val agentid: String,
    val avatar: String?,
    val realname: String?,
    val stu_no: String?,
    val stockcount: Int,
    val sellcount: Int
)
