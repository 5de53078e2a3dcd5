/*
 * Thin facade over AppService. Each method passes its arguments straight to the AppService method
 * of the same name and returns that Flowable as is. It adds no thread scheduling, retry or error
 * mapping. Subscribing, choosing threads and interpreting BaseResponseBean codes are left to the
 * caller.
 */
package com.evnotro.hxdfoa.retrofit

import com.evnotro.hxdfoa.bean.UserBean
import com.evnotro.hxdfoa.mvp.AddServerParam
import com.evnotro.hxdfoa.mvp.AddStockParam
import com.evnotro.hxdfoa.mvp.AgreementBean
import com.evnotro.hxdfoa.mvp.AssistantActivateInfoBean
import com.evnotro.hxdfoa.mvp.BaseResponseBean
import com.evnotro.hxdfoa.mvp.BindPhoneParam
import com.evnotro.hxdfoa.mvp.CardCodeParam
import com.evnotro.hxdfoa.mvp.ConfirmOpenParam
import com.evnotro.hxdfoa.mvp.GenerateCodeParam
import com.evnotro.hxdfoa.mvp.LoginParam
import com.evnotro.hxdfoa.mvp.MessageListData
import com.evnotro.hxdfoa.mvp.MeterialListData
import com.evnotro.hxdfoa.mvp.NewVersionBean
import com.evnotro.hxdfoa.mvp.NewVersionParam
import com.evnotro.hxdfoa.mvp.PageParam
import com.evnotro.hxdfoa.mvp.PhoneLoginParam
import com.evnotro.hxdfoa.mvp.PublicCourseBean
import com.evnotro.hxdfoa.mvp.SalesParam
import com.evnotro.hxdfoa.mvp.SalesRecordData
import com.evnotro.hxdfoa.mvp.SearchParam
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectResult
import com.evnotro.hxdfoa.mvp.SearchTeamParam
import com.evnotro.hxdfoa.mvp.ServerOaInfoBean
import com.evnotro.hxdfoa.mvp.StatisticsParam
import com.evnotro.hxdfoa.mvp.StatisticsRecordResult
import com.evnotro.hxdfoa.mvp.TeamListData
import com.evnotro.hxdfoa.mvp.UserInfoBean
import com.evnotro.hxdfoa.mvp.VerifyCodeParam
import com.evnotro.hxdfoa.mvp.VerifyStringBean
import com.evnotro.hxdfoa.mvp.VerifyStringParam

import io.reactivex.Flowable

/**
 * AppService comes from the constructor, so the Retrofit setup and base URL are decided by whoever
 * builds this helper. Some parameter names differ from AppService (token, parm), but every value
 * is forwarded in the same order. A new endpoint needs a matching method both here and in
 * AppService. Nothing is subscribed here, so calling a method alone sends no request.
 */
class RetrofitHelper(private val appService: AppService) {
    /**
     * 获取服务OA首页信息
     */
    fun getServerOaInfo(membertoken: String): Flowable<BaseResponseBean<ServerOaInfoBean>> =
        appService.getServerOaInfo(membertoken)

    /**
     * 获取用户协议
     */
    fun getUserAgreement(membertoken: String): Flowable<BaseResponseBean<AgreementBean>> =
        appService.getUserAgreement(membertoken)

    /**
     * 获取隐私协议
     */
    fun getPrivateAgreement(membertoken: String): Flowable<BaseResponseBean<AgreementBean>> =
        appService.getPrivateAgreement(membertoken)

    /**
     * 关于我们
     */
    fun getAboutAgreement(membertoken: String): Flowable<BaseResponseBean<AgreementBean>> =
        appService.getAboutAgreement(membertoken)

    /**
     * 操作协议
     */
    fun getOperation(membertoken: String): Flowable<BaseResponseBean<AgreementBean>> =
        appService.getOperation(membertoken)

    /**
     * 新业绩列表
     */
    fun getSalesRecordList(
        membertoken: String,
        param: SalesParam
    ): Flowable<BaseResponseBean<SalesRecordData>> = appService.getSalesRecordList(membertoken, param)

    /**
     * 生成服务券
     */
    fun generateCodeList(
        token: String,
        param: GenerateCodeParam
    ): Flowable<BaseResponseBean<String>> = appService.generateCodeList(token, param)

    /**
     * 获取当前助理激活码信息
     */
    fun getAssistCardInfo(
        token: String,
        param: CardCodeParam
    ): Flowable<BaseResponseBean<AssistantActivateInfoBean>> = appService.getAssistCardInfo(token, param)

    /**
     * 获取统计信息列表
     */
    fun getStatisticsList(
        membertoken: String,
        param: StatisticsParam
    ): Flowable<BaseResponseBean<StatisticsRecordResult>> = appService.getStatisticsList(membertoken, param)

    /**
     * 获取用户信息
     */
    fun getMineUserInfo(membertoken: String): Flowable<BaseResponseBean<UserInfoBean>> = appService.getMineUserInfo(membertoken)

    /**
     * 获取验证码
     */
    fun getVerifyCode(membertoken: String, param: VerifyCodeParam): Flowable<BaseResponseBean<String>> =
        appService.getVerifyCode(membertoken, param)

    /**
     * 修改绑定手机号
     */
    fun changeBindPhone(membertoken: String, param: BindPhoneParam): Flowable<BaseResponseBean<String>> =
        appService.changeBindPhone(membertoken, param)

    /**
     * 获取消息列表
     */
    fun getMessageList(membertoken: String, param: PageParam): Flowable<BaseResponseBean<MessageListData>> =
        appService.getMessageList(membertoken, param)

    /**
     * 获取团队列表
     */
    fun getTeamList(membertoken: String, param: SearchTeamParam): Flowable<BaseResponseBean<TeamListData>> =
        appService.getTeamList(membertoken, param)

    /**
     * 添加库存
     */
    fun addStock(membertoken: String, param: AddStockParam): Flowable<BaseResponseBean<String>> =
        appService.addStock(membertoken, param)

    /**
     * 添加团队成员
     */
    fun addServer(membertoken: String, param: AddServerParam): Flowable<BaseResponseBean<String>> =
        appService.addServer(membertoken, param)

    /**
     * 获取公开课列表信息
     */
    fun getPublicCourse(membertoken: String): Flowable<BaseResponseBean<PublicCourseBean>> =
        appService.getPublicCourse(membertoken)

    /**
     * 获取物料列表(分页)
     */
    fun getMaterialList(membertoken: String, param: PageParam): Flowable<BaseResponseBean<MeterialListData>> =
        appService.getMaterialList(membertoken, param)

    /**
     * 搜索课程或学生
     */
    fun searchCourOrStudent(
        membertoken: String,
        param: SearchParam
    ): Flowable<BaseResponseBean<SearchStuOrSubjectResult>> = appService.searchCourOrStudent(membertoken, param)

    /**
     * 确定开课
     */
    fun confirmOpenCourse(membertoken: String, param: ConfirmOpenParam): Flowable<BaseResponseBean<String>> =
        appService.confirmOpenCourse(membertoken, param)

    /**
     * 登录
     */
    fun login(membertoken: String, parm: LoginParam): Flowable<BaseResponseBean<UserBean>> =
        appService.login(membertoken, parm)

    /**
     * 手机登录并绑定
     */
    fun loginAndBindPhone(membertoken: String, param: PhoneLoginParam): Flowable<BaseResponseBean<String>> =
        appService.loginAndBindPhone(membertoken, param)

    /**
     * 手机登录
     */
    fun phoneLogin(membertoken: String, param: PhoneLoginParam): Flowable<BaseResponseBean<UserBean>> =
        appService.phoneLogin(membertoken, param)

    /**
     * 升级apk
     */
    fun checkNewVersion(param: NewVersionParam): Flowable<BaseResponseBean<NewVersionBean>> =
        appService.checkNewVersion(param)

    /**
     * 获取验证码信息
     */
    fun getVerifyString(): Flowable<BaseResponseBean<VerifyStringBean>> = appService.getVerifyString()

    /**
     * 提交验证码信息
     */
    fun submitVerifyString(parm: VerifyStringParam): Flowable<BaseResponseBean<String>> =
        appService.submitVerifyString(parm)
}
