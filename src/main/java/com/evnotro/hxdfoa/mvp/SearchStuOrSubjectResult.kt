/*
 * List of SearchStuOrSubjectBean hits with an integer type; info defaults empty.
 */
package com.evnotro.hxdfoa.mvp

data class SearchStuOrSubjectResult(
    val type: Int,
    val info: ArrayList<SearchStuOrSubjectBean>? = ArrayList()
)
