/*
 * One user matched by a face search, with its match score.
 */
package com.evnotro.hxdfoa.mvp

data class SearchFaceBean(
    val group_id: String,
    val user_id: String,
    val user_info: String,
    val score: Float
)
