/*
 * Loads the public course info for the stored token and shows the result's gkk field in a single
 * text view.
 */
package com.evnotro.hxdfoa.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.PublicCourseBean;
import com.evnotro.hxdfoa.utils.Tools;

/**
 * 公开课：显示服务端返回的公开课信息(gkk)
 */
public class PublicCourseActivity extends BaseImplActivity {

    private TextView tv_public_course_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_public_course_content = findViewById(R.id.tv_public_course_content);
    }

    @Override
    protected void getRequestData() {
        // Without a token, neither the dialog nor the request happens.
        if (!isTokenExist()) {
            return;
        }
        showProgressDialog();
        mPresenter.getPublicCourse(Tools.getInstance().getUserToken());
    }

    @Override
    public void getPublicCourseSuccess(PublicCourseBean publicCourseBean) {
        super.getPublicCourseSuccess(publicCourseBean);
        // The dialog is closed before the null check, so a null result does not leave it open.
        dismissProgressDialog();
        if (publicCourseBean != null) {
            tv_public_course_content.setText(publicCourseBean.getGkk());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_public_course;
    }
}
