/*
 * Pairs a course id with a course resource id as immutable strings.
 */
package com.evnotro.hxdfoa.mvp

data class AddCollectParam(
    val course_id: String,
    val course_resource_id: String
)
