/*
 * Shows one of three documents from the server, chosen by the intent's type extra. The title and
 * the presenter call follow the same mapping. The result callback renders the returned content
 * either as HTML or as plain text.
 */
package com.evnotro.hxdfoa.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.AgreementBean;
import com.evnotro.hxdfoa.utils.Tools;

/**
 * 协议页：type 0 用户协议，1 隐私政策，4 操作说明
 */
public class AgreementActivity extends BaseImplActivity {

    private TextView tv_agreement_title, tv_agreement_content;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        // A missing extra gives 0. Any value other than 1 or 4 is handled as the user agreement;
        // for example, 2 gets that title and that request.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        tv_agreement_title = findViewById(R.id.tv_agreement_title);
        tv_agreement_content = findViewById(R.id.tv_agreement_content);
        tv_agreement_title.setText(type == 1 ? "隐私政策" : type == 4 ? "操作说明" : "用户协议");
    }

    @Override
    protected void getRequestData() {
        // 登录前也可查看协议，不检查token
        showProgressDialog();
        String token = Tools.getInstance().getUserToken();
        if (type == 1) {
            mPresenter.getPrivateAgreement(token);
        } else if (type == 4) {
            mPresenter.getOperation(token);
        } else {
            mPresenter.getUserAgreement(token);
        }
    }

    @Override
    public void getUserAgreementSuccess(AgreementBean agreementBean) {
        super.getUserAgreementSuccess(agreementBean);
        dismissProgressDialog();
        // A null bean or empty content leaves the text view as it was.
        if (agreementBean != null && !TextUtils.isEmpty(agreementBean.getContent())) {
            String content = agreementBean.getContent();
            // Any '<' switches to HTML parsing, so plain text such as "a < b" is also passed
            // through Html.fromHtml.
            tv_agreement_content.setText(content.contains("<") ? Html.fromHtml(content) : content);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agreement;
    }
}
