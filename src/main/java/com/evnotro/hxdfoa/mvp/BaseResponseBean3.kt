/*
 * Holds the same error reply plus a non-null SearchParentBean result.
 */
package com.evnotro.hxdfoa.mvp

data class BaseResponseBean3 (
    val error_code: String,
    val error_msg: String,
    val log_id: String,
    val result: SearchParentBean
)
