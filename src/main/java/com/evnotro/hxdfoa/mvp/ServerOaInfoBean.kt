/*
 * Holds nine summary figures: the counts and money amounts are strings, while addservicers and
 * addstock are integers.
 */
package com.evnotro.hxdfoa.mvp

data class ServerOaInfoBean(
    val todaycount: String,
    val monthcount: String,
    val lastmonthcount: String,
    val stockcount: String,
    val totalmoney: String,
    val cashedmoney: String,
    val cashmoney: String,
    val addservicers: Int,
    val addstock: Int

)
