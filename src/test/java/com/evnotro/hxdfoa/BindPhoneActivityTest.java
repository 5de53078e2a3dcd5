/*
 * Tests the phone screen, which first verifies a member's current phone and then binds a new one,
 * or binds directly when the member has no phone. submit types the phone and asks for a code. It
 * checks that the countdown shows 59 and then 58 after one simulated second. It then enters the
 * code the server issued for that phone and submits. The tests also check the button labels at
 * each step, the tokens the server ends up linking to each phone, and the input checks that stop a
 * request.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.BindPhoneActivity;
import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.utils.Tools;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class BindPhoneActivityTest extends AppTest {

    /** Asks for a code, sees the countdown, types the code sent and submits. */
    private void submit(BindPhoneActivity a, String phone) {
        type(a, R.id.edit_bind_phone, phone);
        click(a, R.id.tv_get_code);
        // The countdown is polled first, then the main looper's clock is moved exactly one second
        // to see it drop by one.
        waitFor("countdown", () -> "59秒重新发送".equals(text(a, R.id.tv_get_code)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒重新发送", text(a, R.id.tv_get_code));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        // The server keeps the last code it issued for each phone, which is what the user would
        // read from the SMS.
        type(a, R.id.edit_bind_verifyCode, server.lastCode(phone));
        click(a, R.id.tv_bind_phone);
    }

    @Test
    public void withPhoneVerifiesOldThenBindsNew() {
        loginAs("13800000001", 2);
        BindPhoneActivity a = start(BindPhoneActivity.class);
        assertEquals("下一步", text(a, R.id.tv_bind_phone));
        submit(a, "13800000001");
        // A successful first step clears the phone field and resets the code button for the new
        // number.
        waitForToast("验证成功，请输入新手机号");
        assertEquals("请输入新手机号", ((TextView) a.findViewById(R.id.edit_bind_phone)).getHint().toString());
        assertEquals("", text(a, R.id.edit_bind_phone));
        assertEquals("获取验证码", text(a, R.id.tv_get_code));
        assertEquals("更换", text(a, R.id.tv_bind_phone));
        submit(a, "13700000001");
        waitForToast("更换成功");
        assertTrue(a.isFinishing());
        // The member's token moves to the new phone, and the old phone no longer maps to any
        // member.
        assertEquals("tok-1001", server.tokenOf("13700000001"));
        assertNull(server.tokenOf("13800000001"));
        assertEquals("13700000001", Tools.getInstance().getUserBean(app).getMobile());
    }

    @Test
    public void withoutPhoneBindsDirectly() throws Exception {
        // a first WeChat sign-in makes a member without a phone
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.base_url) + "hxdfagentlog/").openConnection();
        // Posts the sign-in body to hxdfagentlog/ and takes data.membertoken from the reply to log
        // in as that new member.
        c.setDoOutput(true);
        c.getOutputStream().write("{\"unionid\":\"wx-union-new\",\"nickname\":\"新朋友\"}".getBytes(StandardCharsets.UTF_8));
        UserBean user = new UserBean();
        user.setMembertoken(JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("membertoken").getAsString());
        Tools.getInstance().loginSuccess(app, user);

        BindPhoneActivity a = start(BindPhoneActivity.class);
        // The member has no phone, so the button offers binding straight away.
        assertEquals("绑定", text(a, R.id.tv_bind_phone));
        submit(a, "13700000003");
        waitForToast("绑定成功");
        assertTrue(a.isFinishing());
        assertEquals(user.getMembertoken(), server.tokenOf("13700000003"));
        // Once a phone is bound, a fresh screen starts at the verify step again.
        assertEquals("下一步", text(start(BindPhoneActivity.class), R.id.tv_bind_phone));
    }

    /**
     * Clearing earlier toasts makes a click that shows no toast return null instead of an old
     * message.
     */
    private static String toastOf(BindPhoneActivity a, int id) {
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneAndCodeAreChecked() {
        loginAs("13800000001", 2);
        BindPhoneActivity a = start(BindPhoneActivity.class);
        assertEquals("请输入手机号", toastOf(a, R.id.tv_get_code));
        assertEquals("请输入手机号", toastOf(a, R.id.tv_bind_phone));
        type(a, R.id.edit_bind_phone, "1380000000");
        // Ten digits fail the format check for both buttons.
        assertEquals("请输入正确的手机号", toastOf(a, R.id.tv_get_code));
        assertEquals("请输入正确的手机号", toastOf(a, R.id.tv_bind_phone));
        type(a, R.id.edit_bind_phone, "13800000001");
        assertEquals("请输入验证码", toastOf(a, R.id.tv_bind_phone));
        // None of the refused clicks issued a code for the phone.
        assertNull(server.lastCode("13800000001"));
    }
}
