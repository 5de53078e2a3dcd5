/*
 * Immutable value pairing integer page and type with a voucherno string.
 */
package com.evnotro.hxdfoa.mvp

data class CardCodeParam(
    val page: Int,
    val type: Int,
    val voucherno: String
)
