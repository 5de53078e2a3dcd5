/*
 * One search hit carrying both student fields and course fields, every value a String.
 */
package com.evnotro.hxdfoa.mvp

data class SearchStuOrSubjectBean(
    val nickname: String,
    val avatar: String,
    val stu_no: String,
    val member_id: String,
    val course_id: String,
    val pic_url: String,
    val course_name: String,
    val brief: String,
    val name1: String,
    val price: String
)
