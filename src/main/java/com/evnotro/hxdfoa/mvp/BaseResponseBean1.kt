package com.evnotro.hxdfoa.mvp

//获取token
data class BaseResponseBean1 (
    val code: String,
    val msg: String,
    val data: BaiduTokenBean
)
