package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.OtherLoginActivity;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.SliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OtherLoginActivityTest extends AppTest {

    static void slide(SliderView slider, float toFraction) {
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() * toFraction, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() * toFraction, y, 0));
    }

    @Test
    public void phoneLoginWithSliderAndCodeOpensMain() {
        OtherLoginActivity activity = start(OtherLoginActivity.class);
        type(activity, R.id.edit_login_phone, "13800000002");
        click(activity, R.id.tv_get_verifycode);
        SliderView slider = ShadowDialog.getLatestDialog().findViewById(R.id.selfSlideView);
        slider.layout(0, 0, 600, 80);
        slide(slider, 1f);
        waitFor("countdown", () -> text(activity, R.id.tv_get_verifycode).endsWith("秒重新发送"));
        assertFalse(activity.findViewById(R.id.tv_get_verifycode).isEnabled());

        type(activity, R.id.edit_login_input_code, server.lastCode("13800000002"));
        ((CheckBox) activity.findViewById(R.id.checkbox_login_other)).setChecked(true);
        click(activity, R.id.cardView_wechat);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("tok-1002", Tools.getInstance().getUserToken());
        assertEquals("13800000002", Tools.getInstance().getUserBean(app).getMobile());
    }
}
