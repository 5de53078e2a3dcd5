/*
 * Holds the payment fields read from a response, where only sign must be non-null.
 */
package com.evnotro.hxdfoa.mvp

import com.google.gson.annotations.SerializedName

data class OrderPaymentBean (
    val appid: String?,
    val noncestr: String?,
    @SerializedName("package")
    val packageValue: String?,
    val partnerid: String?,
    val prepayid: String?,
    val timestamp: String?,
    val sign: String
)
