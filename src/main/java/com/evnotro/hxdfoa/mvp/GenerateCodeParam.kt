/*
 * Holds a count, kept as a String rather than a number.
 */
package com.evnotro.hxdfoa.mvp

data class GenerateCodeParam(
    val count: String
)
