/*
 * Robolectric tests of the main screen, built on the shared test base and its fake server. The
 * first test opens the three tabs in turn and checks that they share one container, with exactly
 * one visible at a time. The second resets the Tools singleton by reflection to show that a stored
 * login is read back and that logout clears it. The third logs in with a token the server turns
 * away and expects a toast, a cleared token, finished screens and a login screen started as a new
 * task.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evnotro.hxdfoa.activity.LoginActivity;
import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;
import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.fragment.MessageFragment;
import com.evnotro.hxdfoa.fragment.MineFragment;
import com.evnotro.hxdfoa.fragment.ServerOaFragment;
import com.evnotro.hxdfoa.utils.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class MainActivityTest extends AppTest {

    /** Checks the tabs held in the main container (their count) and returns the one shown. */
    private static Class<?> shownTab(MainActivity main, int tabs) {
        // Only fragments whose id is the main container are counted; the others in the manager are
        // skipped.
        Class<?> shown = null;
        int held = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() != R.id.frameLayout_main) continue;
            held++;
            // Each counted tab's root view must sit directly in the container, so a tab placed
            // elsewhere fails here.
            assertEquals(R.id.frameLayout_main, ((View) f.getView().getParent()).getId());
            if (f.getView().getVisibility() == View.VISIBLE) {
                // A second visible tab fails this check, so the method proves at most one tab is
                // shown at a time.
                assertNull(shown);
                shown = f.getClass();
            }
        }
        assertEquals(tabs, held);
        return shown;
    }

    /** A new process: the Tools singleton is made again and reads what was stored. */
    private static void restart() throws Exception {
        // Clearing the private static "instance" field makes the next getInstance build a fresh
        // object that reads only what was persisted; the test breaks if that field is renamed.
        Field instance = Tools.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void threeTabsShownAndHiddenInOneContainer() {
        loginAs("13800000001", 2);
        MainActivity main = start(MainActivity.class);
        // Tabs are added on first use, so the held count grows 1, 2, 3; going back to the first
        // tab keeps 3, which shows it is shown again rather than added anew.
        assertEquals(ServerOaFragment.class, shownTab(main, 1));
        click(main, R.id.rb_main_learn);
        assertEquals(MessageFragment.class, shownTab(main, 2));
        click(main, R.id.rb_main_mine);
        assertEquals(MineFragment.class, shownTab(main, 3));
        click(main, R.id.rb_main_page);
        assertEquals(ServerOaFragment.class, shownTab(main, 3));
    }

    @Test
    public void storedLoginSurvivesRestartUntilLogout() throws Exception {
        loginAs("13800000001", 2);
        restart();
        MainActivity main = start(MainActivity.class);
        // A stock of "100" on the dashboard shows the page loaded with the token read back after
        // the reset.
        waitFor("the operator's stock", () -> "100".equals(text(main, R.id.tv_oa_sales_surplus)));
        click(start(SettingActivity.class), R.id.tv_set_logout);
        restart();
        // Restarting again after logout proves the stored token was erased, not just the one held
        // in memory.
        assertEquals("", Tools.getInstance().getUserToken());
    }

    @Test
    public void expiredSessionToastsClearsLoginClosesScreensAndOpensLogin() {
        UserBean gone = new UserBean();
        gone.setMembertoken("tok-gone");
        gone.setMobile("13800000002");
        // The test expects the fake server to answer this token with its expired-login message.
        Tools.getInstance().loginSuccess(app, gone);
        SettingActivity settings = start(SettingActivity.class);
        MainActivity main = start(MainActivity.class);
        waitFor("the server's message in a toast", () -> {
            Toast toast = ShadowToast.getLatestToast();
            // The text is read from the message view inside the toast's layout.
            return toast != null && toast.getView() != null && "登录已失效，请重新登录".equals(
                    ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        });
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login must be started with NEW_TASK set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", Tools.getInstance().getUserToken());
        // Both screens opened before the failure must be finishing, not only the one that got the
        // reply.
        assertTrue(settings.isFinishing() && main.isFinishing());
    }
}
