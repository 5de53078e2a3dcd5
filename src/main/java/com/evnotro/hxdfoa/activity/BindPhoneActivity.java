/*
 * Binds or changes the user's phone number in up to two steps that run through the same fields.
 * The tag on the phone field holds the step: 1 checks the current number with a verification code,
 * then 2 binds a new one, and users with no stored number start at 2. A 60-second countdown on the
 * send-code button starts only once the server confirms that a code was sent.
 */
package com.evnotro.hxdfoa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.mvp.BindPhoneParam;
import com.evnotro.hxdfoa.mvp.VerifyCodeParam;
import com.evnotro.hxdfoa.utils.Tools;

/**
 * 换绑手机
 */
public class BindPhoneActivity extends BaseImplActivity {
    private EditText edit_bind_phone;
    private EditText edit_bind_verifyCode;
    private TextView tv_get_code;
    private TextView tv_bind_phone;

    /**
     * Seconds left; the first tick runs at once and shows 59, each later tick comes a second after
     * the one before, and the tick that finds 0 resets the button, so it stays disabled for about
     * 60 seconds.
     */
    private int count = 60;
    private Handler timeHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0) {
                resetVerifyCode();
            } else {
                count--;
                tv_get_code.setText(count + "秒重新发送");
                tv_get_code.setEnabled(false);
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        edit_bind_phone = findViewById(R.id.edit_bind_phone);
        edit_bind_verifyCode = findViewById(R.id.edit_bind_verifyCode);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);

        // The stored user's mobile decides the first step.
        if (TextUtils.isEmpty(Tools.getInstance().getUserBean(this).getMobile())) {
            edit_bind_phone.setTag(2);//未绑定手机号，直接绑定新手机号
            tv_bind_phone.setText("绑定");
        } else {
            edit_bind_phone.setTag(1);//已绑定手机号，先验证原手机号
        }
    }

    @Override
    public void getVerifyCodeSuccess(String msg) {
        super.getVerifyCodeSuccess(msg);
        dismissProgressDialog();
        // Posted with no delay, so the button is disabled right after the send is confirmed.
        timeHandler.post(runnable);
    }

    @Override
    public void requestSuccess(String msg) {
        super.requestSuccess(msg);
        dismissProgressDialog();
        // The tag is set in initView before any request, so it is always 1 or 2 here.
        int tag = (int) edit_bind_phone.getTag();
        if (tag == 1) {
            showToast("验证成功，请输入新手机号", Gravity.CENTER);
            edit_bind_phone.setTag(2);
            edit_bind_phone.setHint("请输入新手机号");
            edit_bind_phone.setText("");
            edit_bind_verifyCode.setText("");
            tv_bind_phone.setText("更换");
            // Stops the countdown so a code for the new number can be requested at once.
            resetVerifyCode();
        } else if (tag == 2) {
            showToast(msg, Gravity.CENTER);
            // Saves the new number locally before closing the screen.
            Tools.getInstance().updateUserPhoneToSp(this, edit_bind_phone.getText().toString().trim());
            finish();//绑定或换绑成功后关闭页面
        }
    }

    @Override
    protected void onDestroy() {
        // A pending tick would otherwise keep updating this screen after it is gone.
        timeHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Cancels the pending tick, turns the button back on and restores count to 60 so the next send
     * starts a full countdown.
     */
    private void resetVerifyCode() {
        timeHandler.removeCallbacks(runnable);
        tv_get_code.setText("获取验证码");
        tv_get_code.setEnabled(true);
        count = 60;
    }

    @Override
    protected void initListener() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//发送手机验证码
                String phone = edit_bind_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                // Same phone check as the bind button, done before any request is sent.
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                showProgressDialog();
                mPresenter.getVerifyCode(Tools.getInstance().getUserToken(), new VerifyCodeParam(phone));
            }
        });
        tv_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edit_bind_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                String verifyCode = edit_bind_verifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码", Gravity.CENTER);
                    return;
                }
                showProgressDialog();

                // The step goes to the server as "1" (check the current number) or "2" (bind the
                // new number).
                int tag = (int) edit_bind_phone.getTag();
                if (tag == 1) {
                    mPresenter.changeBindPhone(Tools.getInstance().getUserToken(), new BindPhoneParam(phone, verifyCode, "1"));
                } else if (tag == 2) {
                    mPresenter.changeBindPhone(Tools.getInstance().getUserToken(), new BindPhoneParam(phone, verifyCode, "2"));
                }
            }
        });
    }
}
