/*
 * Robolectric tests of the code-login screen in its plain mode and its bind mode. Getting a code
 * needs a valid phone and a slider dragged to the end of its track; the server then issues a code,
 * and a countdown disables the button. Submitting checks the agreement box, the phone and the
 * code, in that order, before asking the server. Success stores the token and opens the main
 * screen. In bind mode the screen offers a skip, which stores a flag, and a submit attaches the
 * new number to the logged-in account.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.OtherLoginActivity;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.SliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherLoginActivityTest extends AppTest {

    /**
     * The slide is three synthetic events at mid-height: down at x 1, then move and up at width
     * times the fraction. On a 600-wide slider, 1f ends at x 600 and 0.5f at x 300.
     */
    static void slide(SliderView slider, float toFraction) {
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() * toFraction, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() * toFraction, y, 0));
    }

    /** Types the phone and taps "get code": the slider dialog's slider, laid out. */
    private static SliderView openSlider(OtherLoginActivity activity, String phone) {
        type(activity, R.id.edit_login_phone, phone);
        click(activity, R.id.tv_get_verifycode);
        SliderView slider = ShadowDialog.getLatestDialog().findViewById(R.id.selfSlideView);
        // The slider is laid out by hand to 600 by 80 so that the width and height slide() reads
        // are set.
        slider.layout(0, 0, 600, 80);
        return slider;
    }

    private static void awaitCountdown(OtherLoginActivity activity) {
        // The countdown has started once the button's text ends with the resend suffix; the button
        // must also be disabled.
        waitFor("countdown", () -> text(activity, R.id.tv_get_verifycode).endsWith("秒重新发送"));
        assertFalse(activity.findViewById(R.id.tv_get_verifycode).isEnabled());
    }

    private void submit(OtherLoginActivity activity, String code) {
        // Submitting always checks the agreement box before tapping, so the later field checks are
        // reached.
        type(activity, R.id.edit_login_input_code, code);
        ((CheckBox) activity.findViewById(R.id.checkbox_login_other)).setChecked(true);
        click(activity, R.id.cardView_wechat);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneLoginWithSliderAndCodeOpensMain() {
        OtherLoginActivity activity = start(OtherLoginActivity.class);
        slide(openSlider(activity, "13800000002"), 1f);
        awaitCountdown(activity);
        // lastCode gives the code the fake server issued for that number.
        submit(activity, server.lastCode("13800000002"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The token and mobile are read back from Tools, which shows the login was stored.
        assertEquals("tok-1002", Tools.getInstance().getUserToken());
        assertEquals("13800000002", Tools.getInstance().getUserBean(app).getMobile());
    }

    @Test
    public void bindModeSkipStoresFlagAndSubmitBindsPhone() {
        // In bind mode the user is already logged in; the extra changes the title and hides the
        // WeChat link.
        loginAs("13800000002", 3);
        Intent bind = new Intent(app, OtherLoginActivity.class).putExtra("isBind", true);
        OtherLoginActivity skip = start(OtherLoginActivity.class, bind);
        assertEquals("绑定手机号", text(skip, R.id.textView33));
        assertFalse(shown(skip, R.id.tv_other_go_wechat));
        click(skip, R.id.tv_jump_bind);
        // Skipping stores the first-alert flag and goes on to the main screen.
        assertTrue(Tools.getInstance().getFirstAlertBind(app));
        assertEquals(MainActivity.class.getName(), nextStarted(skip).getComponent().getClassName());

        OtherLoginActivity activity = start(OtherLoginActivity.class, bind);
        slide(openSlider(activity, "13700000009"), 1f);
        awaitCountdown(activity);
        submit(activity, server.lastCode("13700000009"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("13700000009", Tools.getInstance().getUserBean(app).getMobile());
        // The new number maps to the existing token tok-1002, so the bind attached the number to
        // the logged-in account.
        assertEquals("tok-1002", server.tokenOf("13700000009"));
    }

    @Test
    public void fieldChecksToastAndAServerRefusalShowsItsMessage() {
        OtherLoginActivity activity = start(OtherLoginActivity.class);
        // Phone checks run in order: empty first, then format. No slider dialog is opened while
        // either check fails.
        click(activity, R.id.tv_get_verifycode);
        assertEquals("请输入手机号", toast());
        type(activity, R.id.edit_login_phone, "1380000");
        click(activity, R.id.tv_get_verifycode);
        assertEquals("请输入正确的手机号", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // The agreement check comes before the field checks: with the box unchecked, the agreement
        // toast shows even though the phone still holds the short number.
        click(activity, R.id.cardView_wechat);
        assertEquals("请勾选同意隐私政策和用户协议", toast());
        submit(activity, "");
        // The phone field still holds "1380000" from above, so the format toast comes before any
        // code check.
        assertEquals("请输入正确的手机号", toast());
        type(activity, R.id.edit_login_phone, "");
        submit(activity, "123456");
        assertEquals("请输入手机号", toast());
        type(activity, R.id.edit_login_phone, "13800000002");
        submit(activity, "");
        assertEquals("请输入验证码", toast());

        // A well-formed but wrong code reaches the server; its refusal is shown as a toast, no
        // screen opens and no token is stored.
        submit(activity, "000000");
        waitForToast("验证码错误或已失效");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", Tools.getInstance().getUserToken());
    }

    @Test
    public void sliderVerifiesOnlyAtTheEndOfTheTrack() {
        OtherLoginActivity activity = start(OtherLoginActivity.class);
        SliderView slider = openSlider(activity, "13800000003");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A half-track slide must not verify: the same dialog stays open and the button text is
        // unchanged.
        slide(slider, 0.5f);
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("获取验证码", text(activity, R.id.tv_get_verifycode));

        // A full slide closes the dialog, starts the countdown and makes the server issue a code
        // for this number.
        slide(slider, 1f);
        awaitCountdown(activity);
        assertFalse(dialog.isShowing());
        assertNotNull(server.lastCode("13800000003"));
    }
}
