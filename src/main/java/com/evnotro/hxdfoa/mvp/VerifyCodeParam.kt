package com.evnotro.hxdfoa.mvp

/**
 * The phone a code is sent to, asked by a logged-in member.
 */
data class VerifyCodeParam(val phone: String)
