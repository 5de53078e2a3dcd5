package com.evnotro.hxdfoa.mvp

/**
 * 奖励明细
 */
data class AwardDetailBean(
    val iscoupon:Int,
    val status:Int,
    val day:Int,
    val coupon:Int
)
