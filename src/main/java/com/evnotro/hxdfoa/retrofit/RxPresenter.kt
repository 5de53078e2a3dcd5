/*
 * Keeps the attached view and every subscription added through addSubscribe until detachView.
 * detachView drops the view and disposes all the subscriptions at once.
 */
package com.evnotro.hxdfoa.retrofit

import com.evnotro.hxdfoa.mvp.BaseContract

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 持有View与订阅的Presenter基类，detachView时释放
 */
open class RxPresenter<T : BaseContract.BaseView> : BaseContract.BasePresenter<T> {

    protected var mView: T? = null

    private var mCompositeDisposable: CompositeDisposable? = null

    protected fun addSubscribe(subscription: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(subscription)
    }

    override fun attachView(view: T) {
        mView = view
    }

    override fun detachView() {
        mView = null
        mCompositeDisposable?.dispose()
        // A disposed CompositeDisposable disposes anything added to it later. Dropping it here
        // makes addSubscribe create a fresh one on its next call.
        mCompositeDisposable = null
    }
}
