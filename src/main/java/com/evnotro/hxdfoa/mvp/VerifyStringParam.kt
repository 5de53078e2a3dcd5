package com.evnotro.hxdfoa.mvp

/**
 * time is in seconds and sign is md5(nonce + time) as lowercase hex.
 */
data class VerifyStringParam(
    val phone: String,
    val nonce: String,
    val time: Int,
    val sign: String
)
