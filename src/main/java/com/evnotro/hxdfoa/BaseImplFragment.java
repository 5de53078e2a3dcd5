/*
 * The fragment counterpart of the MVP base: it injects through the fragment component, attaches
 * itself as the contract's View, and supplies default callbacks. newInstance packs two strings
 * into the arguments, and onCreate reads them back. onCreateView inflates getLayoutId(), and
 * onViewCreated then runs initialData, onCreatedInitView and initListener in that order. On both
 * success and failure the loading dialog closes and the message appears in a toast.
 */
package com.evnotro.hxdfoa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class BaseImplFragment extends BaseInjectFragment<BasicRequestPresenter>
        implements BasicRequestContract.View {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;


    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public BaseImplFragment() {
    }


    /**
     * Values go into setArguments instead of constructor parameters because only the arguments
     * bundle survives when the framework recreates the fragment.
     */
    public static BaseImplFragment newInstance(String param1, String param2) {
        BaseImplFragment fragment = new BaseImplFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void initInject() {
        // Dagger injects this fragment's fields through the component returned by
        // getFragmentComponent.
        getFragmentComponent().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // 0 means no layout, so the view is null; the framework then skips onViewCreated, and the
        // init hooks never run.
        if(layoutId == 0){
            return null;
        }else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(layoutId, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hooks run after the view exists; onCreatedInitView receives the inflated root for
        // its lookups.
        initialData();
        onCreatedInitView(view);
        initListener();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    protected void initialData() {
    }

    protected void onCreatedInitView(View view) {
    }

    protected void onResumeInitView() {
    }

    protected void initListener() {
    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void requestSuccess(String message) {
        // Unlike the activity base, success also shows the returned message.
        dismissProgressDialog();
        showLToastGravity(message);
    }

    @Override
    public void requestFailed(String errMsg) {
        dismissProgressDialog();
        showLToastGravity(errMsg);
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
