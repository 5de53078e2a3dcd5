/*
 * Holds an id and its content text as two immutable strings.
 */
package com.evnotro.hxdfoa.mvp

data class AgreementBean(
    val id: String,
    val content: String
)
