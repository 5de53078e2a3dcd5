/*
 * Face search result: a face_token and its matched SearchFaceBean entries.
 */
package com.evnotro.hxdfoa.mvp

data class SearchParentBean(
    val face_token: String,
    val user_list: ArrayList<SearchFaceBean>? = ArrayList()
)
