/*
 * Wraps a single search keyword, which may be null.
 */
package com.evnotro.hxdfoa.mvp

data class SearchParam(val keyword: String?)
