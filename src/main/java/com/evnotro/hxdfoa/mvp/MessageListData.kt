package com.evnotro.hxdfoa.mvp

/**
 * A page of messages; an empty data list means the page is past the end.
 */
data class MessageListData(
    val data: ArrayList<MessageItemBean>? = arrayListOf()
)
