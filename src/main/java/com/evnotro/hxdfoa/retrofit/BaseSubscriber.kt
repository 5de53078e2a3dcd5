/*
 * Turns each API response into callbacks. onNext re-serializes the response to JSON and reads its
 * code, then calls onSuccess for code 1 and onFailure for any other code. Code 402 also logs the
 * user out and reopens the login screen. Thrown errors reach onError instead, which shows only the
 * optional msg given at construction.
 */
package com.evnotro.hxdfoa.retrofit

import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.evnotro.hxdfoa.BaseApplication
import com.evnotro.hxdfoa.activity.LoginActivity
import com.evnotro.hxdfoa.mvp.BaseContract
import com.evnotro.hxdfoa.utils.Logger
import com.evnotro.hxdfoa.utils.Tools

import io.reactivex.subscribers.ResourceSubscriber

/**
 * 自定义观察者基类
 */
abstract class BaseSubscriber<T> : ResourceSubscriber<T> {
    //视图对象
    private val view: BaseContract.BaseView?

    //错误信息提示
    private var msg: String? = null

    //分页数据是否有下一页
    private var hasNext = false

    constructor(view: BaseContract.BaseView?) {
        this.view = view
    }

    constructor(view: BaseContract.BaseView?, msg: String?) {
        this.view = view
        this.msg = msg
    }

    override fun onStart() {
        // ResourceSubscriber's onStart requests an unbounded number of items; without this call
        // there is no demand and nothing arrives.
        super.onStart()
        //一般在这里显示加载框
    }

    //解析响应码 分发成功或失败回调
    override fun onNext(response: T) {
        // With no view, the response is dropped and neither onSuccess nor onFailure runs.
        if (null != view) {
            view.stateMain()
            // T is generic, so it is round-tripped through Gson to read code and msg by name. A
            // response without a code field triggers no callback.
            val jsStr = Gson().toJson(response)
            val jsonObject =
                JsonParser().parse(jsStr).asJsonObject
            if (jsonObject.has("code")) {
                if (jsonObject.get("code").asInt == 1) {
                    onSuccess(response)
                } else {
                    onFailure(
                        jsonObject.get("code").asInt,
                        jsonObject.get("msg").asString
                    )
                    // Example: code 402 calls onFailure(402, msg) first, then shows msg in a toast
                    // and calls toRelogin.
                    if (jsonObject.get("code").asInt == 402) {
                        ToastUtils.showLong(jsonObject.get("msg").asString)
                        Logger.loge("errorCode", "errorCode-402")
                        toRelogin()
                    }
                }
            }
        } else {
            return
        }
    }

    /**
     * 成功数据回调
     * 子类必须实现
     */
    abstract fun onSuccess(data: T)

    /**
     * 402退出登录并跳转登录页
     */
    fun toRelogin() {
        Logger.logv("toRelogin","toRelogin")
        Tools.getInstance().logout(BaseApplication.context)
        BaseApplication.instance.exitAllActivity()
        val intent = Intent(BaseApplication.context, LoginActivity::class.java)
        // This starts an activity from the application context rather than from an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.context.startActivity(intent)
    }

    /**
     * 失败回调
     * 子类根据实际情况选择是否覆写
     */
    open fun onFailure(code: Int, message: String) {}

    override fun onError(e: Throwable) {
        // Network and parse errors end here and never reach onFailure. The view sees a message,
        // with code 0, only if a non-empty msg was supplied.
        e.printStackTrace()
        //显示自定义提示语
        if (null != view && null != msg && msg!!.isNotEmpty()) {
            view.showErrorMsg(0, msg!!)
        }
    }

    override fun onComplete() {}
}
