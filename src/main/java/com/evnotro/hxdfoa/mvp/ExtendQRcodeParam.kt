/*
 * Pairs an integer type with a qr_code string as one value object.
 */
package com.evnotro.hxdfoa.mvp

data class ExtendQRcodeParam(
    val type: Int,
    val qr_code: String
)
