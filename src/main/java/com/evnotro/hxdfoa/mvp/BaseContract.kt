/*
 * Groups base view callbacks and presenter attach and detach hooks under one interface.
 */
package com.evnotro.hxdfoa.mvp

/**
 * 描　　述：契约类
 */
interface BaseContract {

    /**
     * Each callback defaults to doing nothing, so implementers override only the ones they need.
     */
    interface BaseView {
        /**
         * 显示错误信息
         *
         * @param msg
         */
        fun showErrorMsg(code: Int, msg: String) {

        }

        /**
         * 显示主界面状态
         */
        fun stateMain() {

        }

        /**
         * 显示错误状态
         *
         * @param msg 错误信息
         */
        fun stateError(msg: String) {

        }

        /**
         * 显示加载状态
         */
        fun stateLoading() {

        }

    }

    /**
     * Contravariant T lets a presenter typed for a broader view serve narrower view types.
     */
    interface BasePresenter<in T> {

        fun attachView(view: T)

        fun detachView()
    }

}
