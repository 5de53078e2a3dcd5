/*
 * Pairs a mobile number with a code as one immutable parameter object.
 */
package com.evnotro.hxdfoa.mvp

data class PhoneLoginParam(
    val mobile: String,
    val code: String
)
