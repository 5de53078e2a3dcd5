/*
 * Holds a single access_token string; being a data class, it compares by value.
 */
package com.evnotro.hxdfoa.mvp

data class BaiduTokenBean(
    val access_token: String
)
