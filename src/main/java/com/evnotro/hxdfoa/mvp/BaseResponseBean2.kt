/*
 * Holds an error-only reply with a code, message and log id.
 */
package com.evnotro.hxdfoa.mvp

data class BaseResponseBean2 (
    val error_code: String,
    val error_msg: String,
    val log_id: String
)
