package com.evnotro.hxdfoa.mvp

/**
 * isoa is the role: 2 operator, 3 service provider.
 */
data class UserInfoBean(
    val avatar: String?,
    val nickname: String?,
    val stu_no: String?,
    val mobile: String?,
    val isoa: Int
)
