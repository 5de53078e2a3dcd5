package com.evnotro.hxdfoa.mvp

/**
 * A page of team members; an empty data list means the page is past the end.
 */
data class TeamListData(
    val data: ArrayList<TeamBean>? = arrayListOf()
)
