/*
 * Groups realname, telphone and stuno as three immutable string fields.
 */
package com.evnotro.hxdfoa.mvp

data class AddServerParam(
    val realname: String,
    val telphone: String,
    val stuno: String
)
