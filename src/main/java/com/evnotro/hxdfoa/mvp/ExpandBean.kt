/*
 * Course record; isWechat is the only mutable field, name1 the only nullable one.
 */
package com.evnotro.hxdfoa.mvp

data class ExpandBean(
    val course_id: String,
    val course_name: String,
    val name1: String?,
    val brief: String,
    val brief_title: String,
    val name: String,
    val pic_url: String,
    val cate_pic: String,
    val coursecont: String,
    var isWechat: Boolean
)
