/*
 * Pairs the requests a presenter can make with the callbacks a view receives for their outcomes.
 * Most presenter methods take a token string plus a parameter object; checkNewVersion,
 * submitVerifyString and getVerifyString take no token. Most requests have a matching success
 * callback on View that carries a bean of its own type. changeBindPhone, getOperation,
 * confirmOpenCourse, generateCodeList, addServer, addStock, getPrivateAgreement and
 * getAboutAgreement have no callback named after them. The View also has message-only
 * requestSuccess and requestFailed.
 */
package com.evnotro.hxdfoa.mvp

import com.evnotro.hxdfoa.bean.UserBean

/**
 * The class holds no state or members of its own; it only groups the two nested interfaces under
 * one name.
 */
class BasicRequestContract {

    /**
     * Presenter extends BaseContract.BasePresenter with the same type argument T; T does not
     * appear in any method declared here.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {

        /**
         * 修改绑定手机号
         */
        fun changeBindPhone(membertoken: String, param: BindPhoneParam)

        /**
         * 登录并绑定手机号
         */
        fun loginAndBindPhone(membertoken: String, param: PhoneLoginParam)

        /**
         * 获取意见反馈，用户协议，隐私政策
         */
        fun getOperation(membertoken: String)

        /**
         * 确认发起开课
         */
        fun confirmOpenCourse(membertoken: String, param: ConfirmOpenParam)

        /**
         * 查询公开课
         */
        fun getPublicCourse(membertoken: String)

        /**
         * 使用手机号登录
         */
        fun phoneLogin(membertoken: String, param: PhoneLoginParam)

        /**
         * 获取绑定手机号验证码
         */
        fun getVerifyCode(membertoken: String, param: VerifyCodeParam)

        /**
         * 登录
         */
        fun login(membertoken: String, parm: LoginParam)

        /**
         * 获取协议，隐私的链接地址
         */
        fun getUserAgreement(membertoken: String)

        /**
         * 检查版本更新
         */
        fun checkNewVersion(param: NewVersionParam)

        /**
         * 获取oa说明
         */
        fun getServerOaInfo(membertoken: String)

        /**
         * 获取约课人数
         */
        fun getSalesRecordList(membertoken: String, param: SalesParam)

        /**
         * Statistics query; its result comes back through getStatisticsListSuccess as a
         * StatisticsRecordResult.
         */
        fun getStatisticsList(membertoken: String, param: StatisticsParam)

        /**
         * 搜索课程名称或班级编号
         */
        fun searchCourOrStudent(membertoken: String, param: SearchParam)

        /**
         * 生成样本课二维码
         */
        fun generateCodeList(membertoken: String, param: GenerateCodeParam)

        /**
         * 验证
         */
        fun getAssistCardInfo(token: String, param: CardCodeParam)

        /**
         * 家长报名
         */
        fun addServer(token: String, param: AddServerParam)

        /**
         * 添加拓客记录
         */
        fun addStock(token: String, param: AddStockParam)

        /**
         * 团队管理
         */
        fun getTeamList(membertoken: String, param: SearchTeamParam)

        /**
         * 团队信息中间页message列表
         */
        fun getMessageList(token: String, param: PageParam)

        /**
         * 团队信息中间页material列表
         */
        fun getMaterialList(token: String, param: PageParam)

        /**
         * 我的信息中间页信息
         */
        fun getMineUserInfo(membertoken: String)

        /**
         * 发起审核
         */
        fun submitVerifyString(parm: VerifyStringParam)

        /**
         * 获取体验课发起的信息
         */
        fun getVerifyString()

        /**
         * 获取隐私政策
         */
        fun getPrivateAgreement(membertoken: String)


        /**
         * 关于我们
         */
        fun getAboutAgreement(membertoken: String)

    }

    /**
     * Every callback has an empty default body, so an implementing screen overrides only the
     * outcomes it handles, and the rest are silently ignored.
     */
    interface View : BaseContract.BaseView {

        /**
         * 查询公开课
         */
        fun getPublicCourseSuccess(data: PublicCourseBean?) {}

        /**
         * 使用手机号登录
         */
        fun phoneLoginSuccess(data: UserBean?) {}

        /**
         * 登录成功
         */
        fun loginSuccess(data: UserBean?) {}

        /**
         * Receives only a message string, not a bean.
         */
        fun getVerifyCodeSuccess(msg: String?) {}

        /**
         * Generic failure callback with a message; its name does not tie it to any particular
         * request.
         */
        fun requestFailed(msg: String?) {}

        /**
         * Generic success callback that carries only a message.
         */
        fun requestSuccess(msg: String?) {}

        /**
         * Unlike phoneLoginSuccess and loginSuccess, which get a UserBean, this outcome carries
         * only a message string.
         */
        fun loginAndBindPhoneSuccess(msg: String?) {}

        /**
         * 获取协议，隐私的链接地址
         */
        fun getUserAgreementSuccess(data: AgreementBean?) {}

        /**
         * 检查版本更新
         */
        fun checkNewVersionSuccess(data: NewVersionBean?) {}

        /**
         * 获取oa说明
         */
        fun getServerOaInfoSuccess(data: ServerOaInfoBean?) {}

        /**
         * 获取约课人数
         */
        fun getSalesRecordListSuccess(data: SalesRecordData?) {}

        /**
         * Takes a StatisticsRecordResult, a different type from the SalesRecordData used by the
         * sales callback above.
         */
        fun getStatisticsListSuccess(data: StatisticsRecordResult?) {}

        /**
         * 搜索课程名称或班级编号
         */
        fun searchCourOrStudentSuccess(data: SearchStuOrSubjectResult?) {}

        /**
         * 验证
         */
        fun getAssistCardInfoSuccess(data: AssistantActivateInfoBean?) {}

        /**
         * 团队管理
         */
        fun getTeamListSuccess(data: TeamListData?) {}

        /**
         * 获取团队信息中间页message列表
         */
        fun getMessageListSuccess(data: MessageListData?) {}

        /**
         * 获取团队信息中间页material列表
         */
        fun getMaterialListSuccess(data: MeterialListData?) {}

        /**
         * 我的信息中间页信息
         */
        fun getMineUserInfoSuccess(data: UserInfoBean?) {}

        /**
         * The user-info request is one of three requests with a failure callback of its own, and
         * this one carries a message string.
         */
        fun getMineUserInfoFailed(data: String?) {}

        /**
         * Takes no arguments, so only the fact of success reaches the view.
         */
        fun submitVerifyStringSuccess() {}

        /**
         * Also takes no arguments, so no error text is passed on.
         */
        fun submitVerifyStringFailed() {}

        /**
         * Unlike the other success callbacks, this parameter is non-null, so an implementer can
         * use it without a null check.
         */
        fun getVerifyStringSuccess(data: VerifyStringBean) {}

        /**
         * Takes no arguments and carries no reason for the failure.
         */
        fun getVerifyStringFailed() {}
    }

}
