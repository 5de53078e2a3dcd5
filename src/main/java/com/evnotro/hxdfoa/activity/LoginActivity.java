/*
 * Signs the user in through the WeChat Open SDK, or sends them to OtherLoginActivity. Tapping the
 * WeChat row, once the agreement box is ticked, sends an authorization request. Later, onResume
 * checks the shared Tools state for login type 1 and an openid, and if both are found it sends the
 * WeChat profile to the presenter's login. loginSuccess stores the user and opens either the
 * phone-binding screen or MainActivity, finishing this screen either way. initView also builds the
 * agreement line, whose two bracketed titles are separate clickable links.
 */
package com.evnotro.hxdfoa.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.bean.WechatBean;
import com.evnotro.hxdfoa.mvp.LoginParam;
import com.evnotro.hxdfoa.utils.EngineStartAct;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseImplActivity {

    private IWXAPI msgApi;
    private LinearLayout linear_wechat;
    private TextView tv_login_other, tv_check_wechat_content;
    private CheckBox checkbox_login_wechat;
    private LocationManager locationManager;
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION};
    private String province, city, district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        // The API object is created and registered here, before any sendReq from the WeChat click
        // handler uses it.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        WechatBean wechatBean = Tools.getInstance().getWechatBean();
        Logger.e("Login--onResume:"+Tools.getInstance().getLoginType()+"|openid:"+wechatBean.getOpenid());
        // 1 为微信登录
        if (Tools.getInstance().getLoginType() == 1 && !TextUtils.isEmpty(wechatBean.getOpenid())) {
            // The type is reset first so later resumes do not send the same login again, even when
            // the token check below stops this one.
            Tools.getInstance().setLoginType(0);
            if (!isTokenExist()) {
                return;
            }
            try {
                showProgressDialog();
                mPresenter.login(Tools.getInstance().getUserToken(),new LoginParam(wechatBean.getOpenid()
                ,wechatBean.getWechatNickName(),wechatBean.getHeadimgurl(),wechatBean.getSex(),wechatBean.getUnionid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        super.loginSuccess(userBean);
        dismissProgressDialog();
        // On a null user only the dialog is closed, and the screen stays open.
        if (userBean != null) {
            Tools.getInstance().loginSuccess(this,userBean);
            // A user without a mobile number goes to OtherLoginActivity with isBind true, unless
            // getFirstAlertBind reports true, in which case MainActivity opens as it does for a
            // user with a number.
            if (TextUtils.isEmpty(userBean.getMobile())){
                //未绑定手机号
                if (!Tools.getInstance().getFirstAlertBind(this)){
                    Intent intent = new Intent(LoginActivity.this,OtherLoginActivity.class);
                    intent.putExtra("isBind",true);
                    startActivity(intent);
                    finish();
                }else {
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }
            }else {
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void initListener() {
        linear_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the agreement box is ticked.
                if (!checkbox_login_wechat.isChecked()) {
                    showToast("请勾选同意隐私政策和用户协议", Gravity.CENTER);
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for access to the user's profile; state is returned
                // unchanged with the auth response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                msgApi.sendReq(req);
            }
        });
        tv_login_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the other login method finishes this screen.
                Intent intent = new Intent(LoginActivity.this, OtherLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Both spans are placed by searching the same literal text, so any change to the sentence must
     * be made in every copy. The first link runs from the first 《 to just past the first 》, which
     * is 12 to 18 in the 25-character text. The second runs from just after 与 to just past the
     * last 》, which is 19 to 25.
     */
    private void initAgreementContent() {
        //初始化用户协议与隐私协议的点击指定文字事件
        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        spannedString.append("登录即代表您已阅读并同意《用户协议》与《隐私协议》");
        //"《用户协议》"点击事件
        spannedString.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      TextView textView = (TextView) widget;
                                      // A transparent highlight hides the tap highlight on the
                                      // link.
                                      textView.setHighlightColor(getResources().getColor(R.color.transparent));
                                      //点击的是第一个点击事件
                                      new EngineStartAct().startToAgreeemntAct(LoginActivity.this, 0);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      // Both links are drawn in the same fixed colour.
                                      ds.setColor(Color.parseColor("#C7E3FF"));
                                      ds.setUnderlineText(false);    //去除超链接的下划线
                                  }
                              }
                , "登录即代表您已阅读并同意《用户协议》与《隐私协议》".indexOf("《"), "登录即代表您已阅读并同意《用户协议》".indexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //"《隐私协议》"点击事件
        spannedString.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      TextView textView = (TextView) widget;
                                      textView.setHighlightColor(getResources().getColor(R.color.transparent));
                                      // Index 1 opens the second agreement, as 0 opens the first
                                      // above.
                                      new EngineStartAct().startToAgreeemntAct(LoginActivity.this, 1);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      ds.setColor(Color.parseColor("#C7E3FF"));
                                      ds.setUnderlineText(false);
                                  }
                              }, "登录即代表您已阅读并同意《用户协议》与《隐私协议》".indexOf("与") + 1, "登录即代表您已阅读并同意《用户协议》与《隐私协议》"
                        .lastIndexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text is
        // not clickable.
        tv_check_wechat_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_check_wechat_content.setText(spannedString);
    }

    @Override
    protected void initView() {
        linear_wechat = findViewById(R.id.linear_wechat);
        tv_login_other = findViewById(R.id.tv_login_other);
        checkbox_login_wechat = findViewById(R.id.checkbox_login_wechat);
        tv_check_wechat_content = findViewById(R.id.tv_check_wechat_content);
        initAgreementContent();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wechat_login;
    }
}
