/*
 * Handles phone-number login, or binding a phone to the current account when launched with the
 * "isBind" extra. Requesting a code runs a chain: the phone is validated, a slider dialog is
 * shown, and a passed slider fetches a nonce. The nonce is then signed with MD5 and submitted, and
 * success starts a 60-second countdown on the code button. The submit card checks the agreement
 * box, phone and code, then calls login or bind on the presenter, and either success moves to
 * MainActivity. timeHandler and count are shared by the countdown runnable and reset together.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.RegexUtils;
import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.listener.OnViewVerifyListener;
import com.evnotro.hxdfoa.mvp.PhoneLoginParam;
import com.evnotro.hxdfoa.mvp.VerifyStringBean;
import com.evnotro.hxdfoa.mvp.VerifyStringParam;
import com.evnotro.hxdfoa.utils.EngineStartAct;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.SliderView;
import com.evnotro.hxdfoa.view.TipsDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OtherLoginActivity extends BaseImplActivity {

    private TextView tv_jump_bind;
    private EditText edit_login_phone;
    private EditText edit_login_input_code;
    private TextView tv_get_verifycode;
    private CardView cardView_wechat;
    private TextView tv_other_go_wechat;
    private CheckBox checkbox_login_other;
    private TextView tv_check_other_content;
    /**
     * Read from the intent; it picks bind or login for submission and changes which links and
     * which title are shown.
     */
    private boolean isBind;
    private TextView textView33;

    /**
     * Seconds left on the resend countdown; it is set back to 60 only in resetVerifyCode.
     */
    private int count = 60;
    private TipsDialog tipsSingleDialog;
    /**
     * Main-thread handler used only to drive the once-per-second countdown.
     */
    private Handler timeHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        isBind = getIntent().getBooleanExtra("isBind", false);

    }

    @Override
    protected void initListener() {
        tv_jump_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping the bind stores a flag through Tools before going to the main screen.
                Tools.getInstance().setFirstAlertBind(OtherLoginActivity.this, true);
                startToMainAct();
            }
        });
        tv_get_verifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currPhone = edit_login_phone.getText().toString().trim();
                if (TextUtils.isEmpty(currPhone)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                // The format check uses RegexUtils; the slider dialog opens only after both checks
                // pass.
                if (!RegexUtils.isMobileSimple(currPhone)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                slideDialog();
            }
        });

        cardView_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement box is checked first, so an unchecked box blocks submission even
                // with a valid phone and code.
                if (!checkbox_login_other.isChecked()) {
                    showToast("请勾选同意隐私政策和用户协议", Gravity.CENTER);
                    return;
                }
                String currPhone = edit_login_phone.getText().toString().trim();
                if (TextUtils.isEmpty(currPhone)) {
                    showToast("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(currPhone)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                String currVerifyCode = edit_login_input_code.getText().toString().trim();
                if (TextUtils.isEmpty(currVerifyCode)) {
                    showToast("请输入验证码", Gravity.CENTER);
                    return;
                }
                showProgressDialog();
                // The same phone and code go to the bind call in bind mode and to the login call
                // otherwise; the two success callbacks differ in what they store.
                if (isBind) {
                    mPresenter.loginAndBindPhone(Tools.getInstance().getUserToken(), new PhoneLoginParam(currPhone, currVerifyCode));
                } else {
                    mPresenter.phoneLogin(Tools.getInstance().getUserToken(), new PhoneLoginParam(currPhone, currVerifyCode));
                }

            }
        });

        tv_other_go_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginActivity and finishes this screen so Back does not return here.
                Intent intent = new Intent(OtherLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void slideDialog() {
        // A new dialog is built on each tap and kept in tipsSingleDialog, which the verify
        // callbacks later dismiss.
        tipsSingleDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_slide_dialog);
        ImageView img_slide_close = tipsSingleDialog.findViewById(R.id.img_slide_close);
        SliderView selfSlideView = tipsSingleDialog.findViewById(R.id.selfSlideView);

        // Passing the slider only requests a nonce; the phone is read later in
        // getVerifyStringSuccess, so an edit in between changes which number is submitted.
        selfSlideView.setOnViewVerifyListener(new OnViewVerifyListener() {
            @Override
            public void viewVerify() {
                Logger.e("viewVerify");
                showProgressDialog();
                mPresenter.getVerifyString();
            }
        });

        img_slide_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
            }
        });


        // Not cancelable by touch or Back, so the close icon or a verify callback is the only way
        // to dismiss it.
        tipsSingleDialog.setCancelable(false);
        tipsSingleDialog.show();
    }

    @Override
    public void getVerifyStringSuccess(VerifyStringBean verifyStrData) {
        super.getVerifyStringSuccess(verifyStrData);
        String currInputPhone = edit_login_phone.getText().toString().trim();
        // Timestamp in whole seconds, narrowed to int.
        int currTimeSp = (int) (System.currentTimeMillis() / 1000);
        // The sign input is the nonce followed by the seconds as decimal text, e.g. nonce "ab" at
        // 1000 s gives "ab1000"; its MD5 hex is sent along with the nonce and timestamp it was
        // built from.
        String needEncode = verifyStrData.getNonce() + currTimeSp;
        String md5Sign = md5(needEncode);
        mPresenter.submitVerifyString(new VerifyStringParam(currInputPhone, verifyStrData.getNonce(), currTimeSp, md5Sign));
    }

    @Override
    public void getVerifyStringFailed() {
        super.getVerifyStringFailed();
        dismissProgressDialog();
        // Dismissed only if still showing, because the user may already have closed it.
        if (tipsSingleDialog.isShowing()) {
            tipsSingleDialog.dismiss();
        }

        showToast("数据获取失败，请重试");
    }

    @Override
    public void submitVerifyStringSuccess() {
        super.submitVerifyStringSuccess();
        if (tipsSingleDialog.isShowing()) {
            tipsSingleDialog.dismiss();
        }
        dismissProgressDialog();
        // Starts the countdown right away; the first tick shows 59.
        timeHandler.post(runnable);
    }

    @Override
    public void submitVerifyStringFailed() {
        super.submitVerifyStringFailed();
        dismissProgressDialog();
        if (tipsSingleDialog.isShowing()) {
            tipsSingleDialog.dismiss();
        }
        showToast("数据获取失败，请重试");
    }

    private String md5(String source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset.
            messageDigest.update(source.getBytes());

            byte[] digest = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();

            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits with a leading zero, e.g. 0x0a gives
                // "0a" and -1 gives "ff", so the 16-byte digest yields 32 characters.
                hexString.append(String.format("%02x", b));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void phoneLoginSuccess(UserBean userBean) {
        super.phoneLoginSuccess(userBean);
        dismissProgressDialog();
        // A null user leaves the screen open with the dialog closed and no message.
        if (userBean != null) {
            Tools.getInstance().loginSuccess(this, userBean);
            startToMainAct();
        }
    }

    /**
     * finish removes this screen so Back from the main screen does not return to login.
     */
    private void startToMainAct() {
        Intent intent = new Intent(OtherLoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginAndBindPhoneSuccess(String success) {
        super.loginAndBindPhoneSuccess(success);
        dismissProgressDialog();
        // Stores the phone as it is typed in the field when the callback runs.
        Tools.getInstance().updateUserPhoneToSp(this, edit_login_phone.getText().toString().trim());
        startToMainAct();
    }

    @Override
    public void getVerifyCodeSuccess(String regStr) {
        super.getVerifyCodeSuccess(regStr);
        dismissProgressDialog();
        // Starts the same countdown as submitVerifyStringSuccess.
        timeHandler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Trace from 60: each tick lowers count and shows it, so the button reads 59 down to 0
            // over 60 seconds, and the next tick, at count 0, resets it. The button stays disabled
            // throughout, so no second request can start.
            if (count == 0) {
                resetVerifyCode();
            } else {
                count--;
                tv_get_verifycode.setText(count + "秒重新发送");
                tv_get_verifycode.setEnabled(false);
                timeHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // A pending tick would otherwise keep updating this screen after it is gone.
        timeHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void resetVerifyCode() {
        // Cancels any pending tick before re-enabling, so a late tick cannot disable the button
        // again.
        timeHandler.removeCallbacks(runnable);
        tv_get_verifycode.setText("获取验证码");
        tv_get_verifycode.setEnabled(true);
        count = 60;
    }

    private void initAgreementContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below index this text: 12 to 18 covers 《用户协议》 and 19 to 25 covers
        // 《隐私协议》, end exclusive, so changing the wording means recomputing them.
        spannableStringBuilder.append("登录即代表您已阅读并同意《用户协议》与《隐私协议》");
        ClickableSpan clickableSpanLeftAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ((TextView) view).setHighlightColor(getResources().getColor(R.color.transparent));
                // This span passes 0 and the privacy span passes 1 to the same agreement launcher,
                // after clearing the tap highlight.
                new EngineStartAct().startToAgreeemntAct(OtherLoginActivity.this, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#C7E3FF"));
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ((TextView) view).setHighlightColor(getResources().getColor(R.color.transparent));
                new EngineStartAct().startToAgreeemntAct(OtherLoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#C7E3FF"));
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };
        spannableStringBuilder.setSpan(clickableSpanLeftAgreement, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpanPrivacy, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tv_check_other_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_check_other_content.setText(spannableStringBuilder);
    }

    @Override
    protected void initView() {
        tv_jump_bind = findViewById(R.id.tv_jump_bind);
        edit_login_phone = findViewById(R.id.edit_login_phone);
        edit_login_input_code = findViewById(R.id.edit_login_input_code);
        tv_get_verifycode = findViewById(R.id.tv_get_verifycode);
        cardView_wechat = findViewById(R.id.cardView_wechat);
        tv_other_go_wechat = findViewById(R.id.tv_other_go_wechat);
        checkbox_login_other = findViewById(R.id.checkbox_login_other);
        tv_check_other_content = findViewById(R.id.tv_check_other_content);
        textView33 = findViewById(R.id.textView33);

        // Bind mode shows the skip link, hides the switch back to LoginActivity and retitles the
        // screen; isBind has to be read from the intent before this runs.
        if (isBind) {
            tv_jump_bind.setVisibility(View.VISIBLE);
            tv_other_go_wechat.setVisibility(View.GONE);
            textView33.setText("绑定手机号");
        } else {
            tv_jump_bind.setVisibility(View.GONE);
        }

        initAgreementContent();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_other_login;
    }
}
