/*
 * Robolectric tests of the messages and mine tabs of the main screen, logged in as the role-2
 * operator. Messages are loaded in pages, and their times are checked against the clock. Leaving
 * the tab and coming back must reload the first page. The mine tab must show the profile and open
 * the bind-phone and settings screens.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.evnotro.hxdfoa.activity.BindPhoneActivity;
import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;

public class MainTabsTest extends AppTest {

    private MainActivity main() {
        loginAs("13800000001", 2);
        return start(MainActivity.class);
    }

    @Test
    public void messagesTabShowsPagedMessagesWithTimes() throws Exception {
        MainActivity a = main();
        click(a, R.id.rb_main_learn);
        waitFor("messages", () -> rows(a, R.id.rv_message) == 10);
        assertEquals("系统通知1：第1期课程活动已上线，请及时查看并告知学员。", cell(a, R.id.rv_message, 0, R.id.tv_msg_content));
        // The shown time is parsed back with the same pattern. The fake first message is about one
        // hour old, so it must be within two minutes of now minus 3,600,000 ms.
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cell(a, R.id.rv_message, 0, R.id.tv_msg_time)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - 3600_000L - shown) < 120_000L);
        // The second page appends two rows, which takes the list from 10 to 12.
        loadMore(a, R.id.refreshLayout_msg, R.id.rv_message, 12);
        assertTrue(cell(a, R.id.rv_message, 11, R.id.tv_msg_content).startsWith("系统通知12："));
        // The pull must still be accepted after all twelve rows; settle lets the layout finish
        // before the tabs switch.
        assertTrue(pullUp(a, R.id.refreshLayout_msg, R.id.rv_message));
        settle(a.findViewById(R.id.refreshLayout_msg));
        click(a, R.id.rb_main_mine);
        click(a, R.id.rb_main_learn);
        // A count back at 10 after showing 12 means that returning to the tab reloaded page one,
        // and the later loadMore again reaches 12.
        waitFor("page 1 again", () -> rows(a, R.id.rv_message) == 10);
        loadMore(a, R.id.refreshLayout_msg, R.id.rv_message, 12);
    }

    @Test
    public void mineTabShowsProfileAndOpensBindPhoneAndSettings() {
        MainActivity a = main();
        click(a, R.id.rb_main_mine);
        waitFor("profile", () -> "王运营".equals(text(a, R.id.tv_mine_user_Name)));
        assertEquals("学号：20230001", text(a, R.id.tv_mine_user_num));
        assertEquals("13800000001", text(a, R.id.tv_mine_user_phone));
        ImageView role = a.findViewById(R.id.img_mine_user_role);
        // Drawables are compared by the resource they were created from; role 2 expects the
        // operator icon.
        assertEquals(R.drawable.icon_operate_provider, shadowOf(role.getDrawable()).getCreatedFromResId());
        ImageView avatar = a.findViewById(R.id.img_mine_user_header);
        // The avatar loads asynchronously, so the test waits until it is no longer the default
        // placeholder.
        waitFor("avatar", () -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.icon_default_header);

        click(a, R.id.tv_user_bind_phone);
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_mine_user_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
