/*
 * Holds a message count as a String, not a numeric type.
 */
package com.evnotro.hxdfoa.mvp

data class MessageCountBean(
    val count: String
)
