package com.evnotro.hxdfoa.mvp

/**
 * type 0 is a picture, 1 a video (img is then the video link); isnew 1 marks a new item.
 */
data class MeterialBean(
    val img: String?,
    val content: String?,
    val type: Int,
    val isnew: Int
)
