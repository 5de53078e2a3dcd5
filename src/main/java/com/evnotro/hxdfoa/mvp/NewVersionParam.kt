package com.evnotro.hxdfoa.mvp

/**
 * Both fields are plain strings, for example "android" and "1.2".
 */
data class NewVersionParam(
    val platform: String,
    val version: String
)
