/*
 * Immutable value holding a mobile number, a code and a type, all strings.
 */
package com.evnotro.hxdfoa.mvp

data class BindPhoneParam(

    val mobile: String,
    val code: String,
    val type: String)
