/*
 * Holds a single non-null string field, gkk, with no default value.
 */
package com.evnotro.hxdfoa.mvp

data class PublicCourseBean(val gkk:String)
