package com.evnotro.hxdfoa.mvp

/**
 * Named only by RecordDetailBean; no member is read.
 */
class CourseSubjectBean
