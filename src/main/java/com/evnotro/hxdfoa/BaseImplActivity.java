/*
 * Base for MVP screens backed by BasicRequestPresenter. It is injected through the activity
 * component, attaches itself as the contract's View, and gives every callback a default. onCreate
 * takes its content from getLayout(), or from getContentView() when that returns 0, and then runs
 * a fixed sequence of empty hooks. Both request outcomes close the loading dialog, and a failure
 * also shows the error text.
 */
package com.evnotro.hxdfoa;

import android.os.Bundle;
import android.view.View;

import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.mvp.AgreementBean;
import com.evnotro.hxdfoa.mvp.AssistantActivateInfoBean;
import com.evnotro.hxdfoa.mvp.BasicRequestContract;
import com.evnotro.hxdfoa.mvp.BasicRequestPresenter;
import com.evnotro.hxdfoa.mvp.MessageListData;
import com.evnotro.hxdfoa.mvp.MeterialListData;
import com.evnotro.hxdfoa.mvp.NewVersionBean;
import com.evnotro.hxdfoa.mvp.PublicCourseBean;
import com.evnotro.hxdfoa.mvp.SalesRecordData;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectResult;
import com.evnotro.hxdfoa.mvp.ServerOaInfoBean;
import com.evnotro.hxdfoa.mvp.StatisticsRecordResult;
import com.evnotro.hxdfoa.mvp.TeamListData;
import com.evnotro.hxdfoa.mvp.UserInfoBean;
import com.evnotro.hxdfoa.mvp.VerifyStringBean;

public class BaseImplActivity extends BaseInjectActivity<BasicRequestPresenter> implements BasicRequestContract.View {

    @Override
    protected void initInject() {
        // Dagger injects this activity's fields through the component returned by
        // getActivityComponent.
        getActivityComponent().inject(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取布局id/布局view 可以二选一
        int layout = getLayout();
        // 0 means there is no layout resource. In that case getContentView must be overridden,
        // because its default returns null.
        if(layout != 0) {
            setContentView(layout);
        }else {
            setContentView(getContentView());
        }
        // The hooks run in this order: initSpecialData (given the saved state, which is null on a
        // fresh start), initialData, initView, both getRequestData forms, then initListener. The
        // content is set first, so views exist in every hook.
        initSpecialData(savedInstanceState);
        initialData();
        initView();
        getRequestData();
        // Both overloads run one after the other, so a subclass that overrides both makes two
        // requests at creation. The boolean form receives false for this first load.
        getRequestData(false);
        initListener();
    }

    @Override
    protected void initPresenter() {
        // Attaches this activity to mPresenter as its view.
        mPresenter.attachView(this);
    }


    protected void initSpecialData(Bundle savedInstanceState) {
    }

    protected void initialData() {
    }


    protected void initView() {
    }

    protected void initListener() {
    }

    protected void getRequestData() {
    }

    protected void getRequestData(boolean isRefresh) {
    }

    public View getContentView() {
        return null;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void requestSuccess(String msg) {

        // Only closes the loading dialog; the success message is not shown, unlike in the fragment
        // base.
        dismissProgressDialog();
    }

    @Override
    public void requestFailed(String errMsg) {
        // Closes the dialog and shows the error text in a toast.
        dismissProgressDialog();
        showToast(errMsg);
    }

    @Override
    public void loginSuccess(UserBean bean) {

    }

    @Override
    public void getAssistCardInfoSuccess(AssistantActivateInfoBean assistantActivateInfoBean) {

    }

    @Override
    public void getVerifyCodeSuccess(String msg) {

    }

    @Override
    public void getVerifyStringSuccess(VerifyStringBean verifyStrBean) {

    }

    @Override
    public void getVerifyStringFailed() {

    }

    @Override
    public void submitVerifyStringSuccess() {

    }

    @Override
    public void submitVerifyStringFailed() {

    }

    @Override
    public void getUserAgreementSuccess(AgreementBean agreementBean) {

    }

    @Override
    public void getMineUserInfoSuccess(UserInfoBean userInfoBean) {

    }

    @Override
    public void getMineUserInfoFailed(String msg) {

    }

    @Override
    public void getMessageListSuccess(MessageListData messageListData) {

    }

    @Override
    public void checkNewVersionSuccess(NewVersionBean newVersionBean) {

    }

    @Override
    public void searchCourOrStudentSuccess(SearchStuOrSubjectResult searchStuOrSubjectResult) {

    }

    @Override
    public void getSalesRecordListSuccess(SalesRecordData salesRecordData) {

    }

    @Override
    public void getTeamListSuccess(TeamListData teamListData) {

    }

    @Override
    public void getMaterialListSuccess(MeterialListData meterialListData) {

    }

    @Override
    public void phoneLoginSuccess(UserBean bean) {

    }

    @Override
    public void loginAndBindPhoneSuccess(String msg) {

    }

    @Override
    public void getPublicCourseSuccess(PublicCourseBean publicCourseBean) {

    }

    @Override
    public void getServerOaInfoSuccess(ServerOaInfoBean serverOaInfoBean) {

    }

    @Override
    public void getStatisticsListSuccess(StatisticsRecordResult statisticsRecordResult) {

    }
}
