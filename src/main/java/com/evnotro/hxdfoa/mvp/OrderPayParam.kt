/*
 * Wraps one order id string so it travels as a single parameter object.
 */
package com.evnotro.hxdfoa.mvp

data class OrderPayParam (
    val orderid: String
)
