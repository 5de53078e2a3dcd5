/*
 * Declares the app's HTTP API as a Retrofit interface. Every method maps to one POST endpoint and
 * returns a Flowable of BaseResponseBean that wraps the payload type. RetrofitHelper holds an
 * implementation of this interface and forwards each call to it unchanged. When BaseSubscriber is
 * the subscriber, it re-reads the wrapped response for its code and msg fields.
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

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AppService {
    /**
     * 获取服务OA首页信息
     */
    @POST("./agentindex/")
    fun getServerOaInfo(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<ServerOaInfoBean>>

    /**
     * 获取用户协议
     */
    @POST("./agreement/")
    fun getUserAgreement(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<AgreementBean>>

    /**
     * 获取隐私协议
     */
    @POST("./conceal/")
    fun getPrivateAgreement(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<AgreementBean>>

    /**
     * 关于我们
     */
    @POST("./about/")
    fun getAboutAgreement(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<AgreementBean>>

    /**
     * 操作协议
     */
    @POST("./agentabout/")
    fun getOperation(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<AgreementBean>>

    /**
     * 获取新业绩记录
     */
    @POST("./todaycount/")
    fun getSalesRecordList(
        @Header("membertoken") membertoken: String,
        @Body param: SalesParam
    ): Flowable<BaseResponseBean<SalesRecordData>>

    /**
     * 生成服务券
     */
    @POST("./addagentvoucher/")
    fun generateCodeList(
        @Header("membertoken") membertoken: String,
        @Body param: GenerateCodeParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 获取助理激活码信息
     */
    @POST("./agentvoucherlist/")
    fun getAssistCardInfo(
        @Header("membertoken") membertoken: String,
        @Body param: CardCodeParam
    ): Flowable<BaseResponseBean<AssistantActivateInfoBean>>

    /**
     * 获取统计信息
     */
    @POST("./agentmemberlist/")
    fun getStatisticsList(
        @Header("membertoken") membertoken: String,
        @Body param: StatisticsParam
    ): Flowable<BaseResponseBean<StatisticsRecordResult>>

    /**
     * 获取助理/个人用户信息
     */
    @POST("./pmemberinfo/")
    fun getMineUserInfo(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<UserInfoBean>>

    /**
     * 发送验证码
     */
    @POST("./smscode/")
    fun getVerifyCode(
        @Header("membertoken") membertoken: String,
        @Body param: VerifyCodeParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 修改绑定手机
     */
    @POST("./resetmobile/")
    fun changeBindPhone(
        @Header("membertoken") membertoken: String,
        @Body param: BindPhoneParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 获取消息列表
     */
    @POST("./agentmessage/")
    fun getMessageList(
        @Header("membertoken") membertoken: String,
        @Body param: PageParam
    ): Flowable<BaseResponseBean<MessageListData>>

    /**
     * 获取团队列表
     */
    @POST("./agentteam/")
    fun getTeamList(
        @Header("membertoken") membertoken: String,
        @Body param: SearchTeamParam
    ): Flowable<BaseResponseBean<TeamListData>>

    /**
     * 添加库存
     */
    @POST("./addstock/")
    fun addStock(
        @Header("membertoken") membertoken: String,
        @Body param: AddStockParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 添加团队成员
     */
    @POST("./addteammember/")
    fun addServer(
        @Header("membertoken") membertoken: String,
        @Body param: AddServerParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 获取公开课信息
     */
    @POST("./coursegkk/")
    fun getPublicCourse(@Header("membertoken") membertoken: String): Flowable<BaseResponseBean<PublicCourseBean>>

    /**
     * 获取物料列表
     */
    @POST("./materiallist/")
    fun getMaterialList(
        @Header("membertoken") membertoken: String,
        @Body param: PageParam
    ): Flowable<BaseResponseBean<MeterialListData>>

    /**
     * 搜索学生或课程
     */
    @POST("./searchstunoorcourse/")
    fun searchCourOrStudent(
        @Header("membertoken") membertoken: String,
        @Body param: SearchParam
    ): Flowable<BaseResponseBean<SearchStuOrSubjectResult>>

    /**
     * 确认开课
     */
    @POST("./agentactivecourse/")
    fun confirmOpenCourse(
        @Header("membertoken") membertoken: String,
        @Body param: ConfirmOpenParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 登录
     */
    @POST("./hxdfagentlog/")
    fun login(
        @Header("membertoken") membertoken: String,
        @Body param: LoginParam
    ): Flowable<BaseResponseBean<UserBean>>

    /**
     * 手机号登录并绑定
     */
    @POST("./mobilebind/")
    fun loginAndBindPhone(
        @Header("membertoken") membertoken: String,
        @Body param: PhoneLoginParam
    ): Flowable<BaseResponseBean<String>>

    /**
     * 手机号登录
     */
    @POST("./mobilelogin/")
    fun phoneLogin(
        @Header("membertoken") membertoken: String,
        @Body param: PhoneLoginParam
    ): Flowable<BaseResponseBean<UserBean>>

    /**
     * 更新APP
     */
    @POST("./ver/")
    fun checkNewVersion(@Body param: NewVersionParam): Flowable<BaseResponseBean<NewVersionBean>>

    /**
     * 获取人机验证参数
     */
    @POST("./verify/")
    fun getVerifyString(): Flowable<BaseResponseBean<VerifyStringBean>>

    /**
     * 验证人机验证
     */
    @POST("./smscode/")
    fun submitVerifyString(@Body parm: VerifyStringParam): Flowable<BaseResponseBean<String>>
}
