/*
 * Immutable value pairing a course_id with a member_id, both strings.
 */
package com.evnotro.hxdfoa.mvp

data class ConfirmOpenParam(
    val course_id: String,
    val member_id: String)
