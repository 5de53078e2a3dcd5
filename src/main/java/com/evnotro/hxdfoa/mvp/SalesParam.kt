/*
 * Pairs a page number with an integer type as one parameter object.
 */
package com.evnotro.hxdfoa.mvp

data class SalesParam(val page:Int,val type:Int)
