/*
 * Immutable record of one course resource, holding ids, a title and integer time fields.
 */
package com.evnotro.hxdfoa.mvp

data class CourseLearnedDetailBean(
    val id: String,
    val course_resource_title: String,
    val course_resource_id: String,
    val watched_time: Int,
    val watch_time: Int,
    val add_time: Int) {
}
