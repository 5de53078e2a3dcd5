/*
 * Pairs an agentid with a stockcount, both kept as immutable strings.
 */
package com.evnotro.hxdfoa.mvp

data class AddStockParam(
    val agentid: String,
    val stockcount: String
)
