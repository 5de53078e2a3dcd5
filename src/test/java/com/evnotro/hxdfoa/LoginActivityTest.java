/*
 * Tests the WeChat login screen: its buttons and agreement links, the agreement tick that must be
 * set first, and what follows once WeChat answers. wechatAnswers drives the round trip. It ticks
 * the box, taps the button, checks the auth request sent to the WeChat package and stops the login
 * screen. It then lets WeChatApp approve or cancel, runs WXEntryActivity on that answer until it
 * finishes, and resumes login. The tests compare the token stored beforehand by loginAs with the
 * one left after each answer.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.LoginActivity;
import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.OtherLoginActivity;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.WeChatApp;

public class LoginActivityTest extends AppTest {

    /** Ticks the agreement, taps the WeChat button, lets the WeChat stand-in answer (null openid: cancel), returns to login. */
    private void wechatAnswers(ActivityController<LoginActivity> login, String openid) throws Exception {
        ((CheckBox) login.get().findViewById(R.id.checkbox_login_wechat)).setChecked(true);
        click(login.get(), R.id.linear_wechat);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to check its scope and to pass its state
        // back in the answer.
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // Login is stopped as when WeChat comes to the front, so resuming it later acts like
        // returning from WeChat.
        login.pause().stop();
        assertTrue(openid == null ? WeChatApp.cancel(app) : WeChatApp.approve(app, openid, req.state));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // WXEntryActivity finishes only after its HTTP exchange returns on a worker thread, so
        // this is polled.
        waitFor("WeChat's answer handled", entry::isFinishing);
        // Bringing login back to the foreground lets it act on what the WeChat reply stored.
        login.restart().start().resume();
        idle();
    }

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

    @Test
    public void wechatLoginOfNewMemberOpensPhoneBinding() throws Exception {
        // The stored token is tok-1002 before the WeChat login, and an unknown openid must replace
        // it with a new token.
        loginAs("13800000002", 3);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.linear_wechat);
        // Without the tick, the tap only shows a toast and nothing is launched.
        assertEquals("请勾选同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        wechatAnswers(login, "wx-openid-new");
        Intent next = nextStarted(login.get());
        assertEquals(OtherLoginActivity.class.getName(), next.getComponent().getClassName());
        // The new member has no mobile, so login goes on to OtherLoginActivity with isBind set.
        assertTrue(next.getBooleanExtra("isBind", false));
        String token = Tools.getInstance().getUserToken();
        assertTrue(token.startsWith("tok-") && !token.equals("tok-1002"));
        assertEquals("", Tools.getInstance().getUserBean(app).getMobile());
    }

    @Test
    public void cancelOrNoTokenStaysOnLoginElseKnownMemberOpensMain() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The first answer, given before any login is stored, ends in the token为空 toast.
        wechatAnswers(login, "wx-openid-1001");
        assertEquals("token为空", ShadowToast.getTextOfLatestToast());
        loginAs("13800000002", 3);
        // A cancel starts nothing, keeps login open and leaves tok-1002 stored.
        wechatAnswers(login, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.get().isFinishing());
        assertEquals("tok-1002", Tools.getInstance().getUserToken());

        // The same openid, answered while a login is stored, now opens MainActivity and switches
        // the stored token to tok-1001.
        wechatAnswers(login, "wx-openid-1001");
        assertEquals(MainActivity.class.getName(), nextStarted(login.get()).getComponent().getClassName());
        assertEquals("tok-1001", Tools.getInstance().getUserToken());
        assertTrue(login.get().isFinishing());
    }
}
