/*
 * Holds a generic response envelope: status, code and message strings side by side, paging and
 * count fields, and five payload slots (o, list, lastWatchLesson, paymentInfo, data) that share
 * the type T and are the only nullable fields.
 */
package com.evnotro.hxdfoa.mvp

data class BaseResponseBean<T> (
    val status: String,
    val result: String,
    val errcode: String,
    val errorCode: String,
    val code: String,
    val errorMsg: String,
    val msg: String,
    val rec: Int,
    val maxpage: String,
    val total: Int,
    val ip: String,
    val o: T?,
    val list: T?,
    val orderId: Int,
    val lastWatchLesson: T?,
    val paymentInfo: T?,
    val data: T?
)
