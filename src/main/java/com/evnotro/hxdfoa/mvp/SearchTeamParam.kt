/*
 * Paged request holding a page number and a stuno, both non-null.
 */
package com.evnotro.hxdfoa.mvp

data class SearchTeamParam(val page: Int, val stuno: String)
