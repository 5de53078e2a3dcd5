/*
 * Wraps a page number so it travels as a single parameter object.
 */
package com.evnotro.hxdfoa.mvp

data class PageParam(val page: Int)
