/*
 * Carries profile fields; only sex and unionid are non-null.
 */
package com.evnotro.hxdfoa.mvp

data class LoginParam(
    val openid: String?,
    val nickname: String?,
    val headimgurl: String?,
    val sex: Int,
    val unionid: String
)
