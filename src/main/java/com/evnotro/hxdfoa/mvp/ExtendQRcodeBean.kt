/*
 * Wraps a single qr_code string, with equality and copy from the data class.
 */
package com.evnotro.hxdfoa.mvp

data class ExtendQRcodeBean(
    val qr_code: String
)
