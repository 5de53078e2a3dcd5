/*
 * Turns view requests into network calls and routes each reply back to a view callback. Every
 * public method follows one path: it asks RetrofitHelper for a stream, applies rxSchedulerHelper
 * as a transformer, subscribes a BaseSubscriber built around mView, and hands the resulting
 * subscriber to addSubscribe from RxPresenter. On success the handler passes either the response's
 * data or its msg to the view. On failure it passes the message, or calls a dedicated failure
 * callback. The only shared state is the view reference and the subscription registry inherited
 * from RxPresenter, and no method depends on another having run first.
 */
package com.evnotro.hxdfoa.mvp

import com.evnotro.hxdfoa.bean.UserBean
import com.evnotro.hxdfoa.retrofit.BaseSubscriber
import com.evnotro.hxdfoa.retrofit.RetrofitHelper
import com.evnotro.hxdfoa.retrofit.RxPresenter
import com.evnotro.hxdfoa.rx.rxSchedulerHelper

import javax.inject.Inject

/**
 * Dependency injection builds this presenter through the annotated constructor and supplies the
 * RetrofitHelper that every method below calls. The class implements the contract's Presenter for
 * BasicRequestContract.View and takes mView and addSubscribe from RxPresenter. No method returns a
 * value, so results reach the caller only through view callbacks.
 */
class BasicRequestPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<BasicRequestContract.View>(), BasicRequestContract.Presenter<BasicRequestContract.View> {
    /**
     * This is one of three requests sent without a member token: only the version parameters go to
     * RetrofitHelper, and data reaches checkNewVersionSuccess without a null check.
     */
    override fun checkNewVersion(param: NewVersionParam) {
        // subscribeWith returns the same subscriber it is given, so subscribe is the
        // BaseSubscriber itself, and that is the handle passed to addSubscribe.
        val subscribe = retrofitHelper.checkNewVersion(param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<NewVersionBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<NewVersionBean>) {
                        // The safe call skips the callback when mView is null at the moment the
                        // reply arrives; the request itself is not affected by that check.
                        mView?.checkNewVersionSuccess(data.data)
                    }

                    // The numeric code is ignored here, as it is in every failure handler in this
                    // class; only the message goes on.
                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        // Each method ends this way, and a subscriber left out of addSubscribe falls outside
        // whatever RxPresenter does with the subscriptions it holds.
        addSubscribe(subscribe)
    }

    /**
     * Failures share requestFailed with most other requests, so from that callback alone the view
     * cannot tell which request failed.
     */
    override fun getServerOaInfo(membertoken: String) {
        val subscribe = retrofitHelper.getServerOaInfo(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<ServerOaInfoBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<ServerOaInfoBean>) {
                        mView?.getServerOaInfoSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Despite its name, this request's reply is an AgreementBean and goes to
     * getUserAgreementSuccess, the same callback used by the three agreement requests that follow.
     */
    override fun getOperation(membertoken: String) {
        val subscribe = retrofitHelper.getOperation(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgreementBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AgreementBean>) {
                        mView?.getUserAgreementSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * This request, getPrivateAgreement and getAboutAgreement differ only in the RetrofitHelper
     * endpoint; with getOperation they share one success callback, so a screen that starts more
     * than one must track for itself which reply it is waiting for.
     */
    override fun getUserAgreement(membertoken: String) {
        val subscribe = retrofitHelper.getUserAgreement(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgreementBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AgreementBean>) {
                        mView?.getUserAgreementSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getPrivateAgreement(membertoken: String) {
        val subscribe = retrofitHelper.getPrivateAgreement(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgreementBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AgreementBean>) {
                        // Private-agreement replies also land in getUserAgreementSuccess rather
                        // than a callback of their own.
                        mView?.getUserAgreementSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getAboutAgreement(membertoken: String) {
        val subscribe = retrofitHelper.getAboutAgreement(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgreementBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AgreementBean>) {
                        mView?.getUserAgreementSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The token and SalesParam are passed through unchanged, and the SalesRecordData goes to the
     * view without inspection, so handling an empty or null result is left to the view.
     */
    override fun getSalesRecordList(membertoken: String, param: SalesParam) {
        val subscribe = retrofitHelper.getSalesRecordList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<SalesRecordData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<SalesRecordData>) {
                        mView?.getSalesRecordListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The reply is typed as String but its data is ignored; only the server's msg is shown through
     * requestSuccess, the generic success path shared with changeBindPhone, addStock, addServer
     * and confirmOpenCourse.
     */
    override fun generateCodeList(membertoken: String, param: GenerateCodeParam) {
        val subscribe = retrofitHelper.generateCodeList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The card code parameter goes out with the token, and the AssistantActivateInfoBean comes
     * back to its own callback, getAssistCardInfoSuccess.
     */
    override fun getAssistCardInfo(membertoken: String, param: CardCodeParam) {
        val subscribe = retrofitHelper.getAssistCardInfo(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantActivateInfoBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<AssistantActivateInfoBean>) {
                        mView?.getAssistCardInfoSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun getStatisticsList(membertoken: String, param: StatisticsParam) {
        val subscribe = retrofitHelper.getStatisticsList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<StatisticsRecordResult>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<StatisticsRecordResult>) {
                        mView?.getStatisticsListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Unlike most requests, a failure here calls getMineUserInfoFailed instead of requestFailed,
     * so the view can handle a failed user-info load apart from other errors.
     */
    override fun getMineUserInfo(membertoken: String) {
        val subscribe = retrofitHelper.getMineUserInfo(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserInfoBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<UserInfoBean>) {
                        mView?.getMineUserInfoSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getMineUserInfoFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Only the server's msg is reported, through the shared requestSuccess callback.
     */
    override fun changeBindPhone(membertoken: String, param: BindPhoneParam) {
        val subscribe = retrofitHelper.changeBindPhone(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The success path forwards msg, not data, to getVerifyCodeSuccess, so anything the server
     * puts in data for this call never reaches the view.
     */
    override fun getVerifyCode(membertoken: String, param: VerifyCodeParam) {
        val subscribe = retrofitHelper.getVerifyCode(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.getVerifyCodeSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * No token is sent. This request and submitVerifyString both report failure through callbacks
     * that take no arguments, so the server's code and message are dropped for both.
     */
    override fun getVerifyString() {
        val subscribe = retrofitHelper.getVerifyString().compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<VerifyStringBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<VerifyStringBean>) {
                        // The non-null assertion means a reply whose data is null throws a
                        // NullPointerException inside onSuccess instead of calling
                        // getVerifyStringSuccess; every other handler here passes data on without
                        // this check.
                        mView?.getVerifyStringSuccess(data.data!!)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.getVerifyStringFailed()
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The VerifyStringParam goes out without a token, and both outcomes call callbacks without
     * arguments, so the view learns only whether the submission succeeded, not what the server
     * said.
     */
    override fun submitVerifyString(parm: VerifyStringParam) {
        val subscribe = retrofitHelper.submitVerifyString(parm).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.submitVerifyStringSuccess()
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.submitVerifyStringFailed()
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The whole MessageListData goes to getMessageListSuccess, and nothing from earlier calls is
     * kept here, so combining results across calls is the view's job.
     */
    override fun getMessageList(membertoken: String, param: PageParam) {
        val subscribe = retrofitHelper.getMessageList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageListData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<MessageListData>) {
                        mView?.getMessageListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The SearchTeamParam passes through unchanged, and the TeamListData goes to the view as
     * received.
     */
    override fun getTeamList(membertoken: String, param: SearchTeamParam) {
        val subscribe = retrofitHelper.getTeamList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<TeamListData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<TeamListData>) {
                        mView?.getTeamListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Only msg reaches the view, and requestSuccess is shared with other requests, so the view
     * must remember which call it made to interpret the message.
     */
    override fun addStock(membertoken: String, param: AddStockParam) {
        val subscribe = retrofitHelper.addStock(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * This method follows addStock exactly, differing only in the parameter type and the endpoint
     * called.
     */
    override fun addServer(membertoken: String, param: AddServerParam) {
        val subscribe = retrofitHelper.addServer(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Only the token is sent, and the PublicCourseBean goes straight to getPublicCourseSuccess.
     */
    override fun getPublicCourse(membertoken: String) {
        val subscribe = retrofitHelper.getPublicCourse(membertoken).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<PublicCourseBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<PublicCourseBean>) {
                        mView?.getPublicCourseSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * This call takes the same PageParam type as getMessageList, and the result goes to the view
     * whole.
     */
    override fun getMaterialList(membertoken: String, param: PageParam) {
        val subscribe = retrofitHelper.getMaterialList(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<MeterialListData>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<MeterialListData>) {
                        mView?.getMaterialListSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The SearchParam is passed unchanged, and the SearchStuOrSubjectResult goes to
     * searchCourOrStudentSuccess without being filtered or split.
     */
    override fun searchCourOrStudent(membertoken: String, param: SearchParam) {
        val subscribe = retrofitHelper.searchCourOrStudent(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<SearchStuOrSubjectResult>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<SearchStuOrSubjectResult>) {
                        mView?.searchCourOrStudentSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * The result is reported only as the server's msg through requestSuccess.
     */
    override fun confirmOpenCourse(membertoken: String, param: ConfirmOpenParam) {
        val subscribe = retrofitHelper.confirmOpenCourse(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        mView?.requestSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * Login takes a member token ahead of the LoginParam, like the other token-bearing requests.
     * The UserBean in data goes straight to loginSuccess and is not stored here, so keeping the
     * logged-in user is up to the view.
     */
    override fun login(membertoken: String, parm: LoginParam) {
        val subscribe = retrofitHelper.login(membertoken, parm).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<UserBean>) {
                        mView?.loginSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * This request takes the same PhoneLoginParam type as phoneLogin, but its reply is typed as
     * String rather than UserBean.
     */
    override fun loginAndBindPhone(membertoken: String, param: PhoneLoginParam) {
        val subscribe = retrofitHelper.loginAndBindPhone(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<String>) {
                        // loginAndBindPhoneSuccess receives the server message, not a UserBean.
                        mView?.loginAndBindPhoneSuccess(data.msg)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * This call shares PhoneLoginParam with loginAndBindPhone but expects a UserBean, which goes
     * to phoneLoginSuccess; failures use the generic requestFailed, as login does.
     */
    override fun phoneLogin(membertoken: String, param: PhoneLoginParam) {
        val subscribe = retrofitHelper.phoneLogin(membertoken, param).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView) {
                    override fun onSuccess(data: BaseResponseBean<UserBean>) {
                        mView?.phoneLoginSuccess(data.data)
                    }

                    override fun onFailure(code: Int, message: String) {
                        mView?.requestFailed(message)
                    }
                })
        addSubscribe(subscribe)
    }
}
