/*
 * Immutable value wrapping one stuno string, which alone decides equality.
 */
package com.evnotro.hxdfoa.mvp

data class BindStuParam(
    val stuno: String)
