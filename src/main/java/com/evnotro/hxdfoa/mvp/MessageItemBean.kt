/*
 * One message entry; add_time is an Int while id and member_id are Strings.
 */
package com.evnotro.hxdfoa.mvp

data class MessageItemBean(
    val id: String,
    val member_id: String,
    val add_time: Int,
    val content: String
)
