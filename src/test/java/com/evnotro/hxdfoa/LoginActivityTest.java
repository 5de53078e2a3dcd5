package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.LoginActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void startShowsWechatButtonOtherLoginAndAgreementLinks() {
        LoginActivity activity = start(LoginActivity.class);
        assertTrue(shown(activity, R.id.linear_wechat));
        assertTrue(shown(activity, R.id.tv_login_other));
        TextView agreement = activity.findViewById(R.id.tv_check_wechat_content);
        assertEquals("登录即代表您已阅读并同意《用户协议》与《隐私协议》", agreement.getText().toString());
        Spanned spanned = (Spanned) agreement.getText();
        assertEquals(2, spanned.getSpans(0, spanned.length(), ClickableSpan.class).length);
    }
}
