/*
 * Screen for adding a team member. A click on the confirm text checks the three trimmed fields and
 * sends them, with the stored token, through the presenter. The first failing check shows a
 * centered toast and stops, so each tap shows at most one message. A successful request shows its
 * message and closes the screen.
 */
package com.evnotro.hxdfoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.AddServerParam;
import com.evnotro.hxdfoa.utils.Tools;

/**
 * 添加团队成员：真实姓名、手机号、学号
 */
public class AddAnyServerActivity extends BaseImplActivity {

    private EditText edit_add_server_name, edit_add_server_phone, edit_add_server_stu_no;
    private TextView tv_add_server_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        edit_add_server_name = findViewById(R.id.edit_add_server_name);
        edit_add_server_phone = findViewById(R.id.edit_add_server_phone);
        edit_add_server_stu_no = findViewById(R.id.edit_add_server_stu_no);
        tv_add_server_confirm = findViewById(R.id.tv_add_server_confirm);
    }

    @Override
    protected void initListener() {
        tv_add_server_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the fields are trimmed, input made only of spaces counts as empty and is
                // rejected below.
                String name = edit_add_server_name.getText().toString().trim();
                String phone = edit_add_server_phone.getText().toString().trim();
                String stuNo = edit_add_server_stu_no.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名", Gravity.CENTER);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                // A phone that is filled in but fails RegexUtils.isMobileSimple gets its own
                // message, separate from the empty case.
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                if (TextUtils.isEmpty(stuNo)) {
                    showToast("请输入学号", Gravity.CENTER);
                    return;
                }
                // Without a token the click ends here, before any dialog or request.
                if (!isTokenExist()) {
                    return;
                }
                showProgressDialog();
                mPresenter.addServer(Tools.getInstance().getUserToken(), new AddServerParam(name, phone, stuNo));
            }
        });
    }

    @Override
    public void requestSuccess(String msg) {
        super.requestSuccess(msg);
        // An empty or null server message falls back to the default success text.
        showToast(TextUtils.isEmpty(msg) ? "添加成功" : msg, Gravity.CENTER);
        // finish runs only from this success callback, so a validation toast leaves the typed
        // values in place.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_any_server;
    }
}
