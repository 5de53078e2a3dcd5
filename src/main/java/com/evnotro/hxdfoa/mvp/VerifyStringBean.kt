package com.evnotro.hxdfoa.mvp

/**
 * nonce is signed as md5(nonce + time) before the code request.
 */
data class VerifyStringBean(val nonce: String)
