package com.evnotro.hxdfoa;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.utils.Tools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.AppServer;

/** The app under Robolectric against the server stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BaseApplication app;
    protected AppServer server;

    @Before
    public void startServer() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        server = AppServer.start(Uri.parse(app.getString(R.string.base_url)).getPort());
        Tools.getInstance().setLoginType(0);
        Tools.getInstance().setWechatBean(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the login of a seeded member, as a finished login does. */
    protected void loginAs(String mobile, int isoa) {
        UserBean user = new UserBean();
        user.setMembertoken(server.tokenOf(mobile));
        user.setMobile(mobile);
        user.setIsoa(isoa);
        Tools.getInstance().loginSuccess(app, user);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on io threads), letting
     * its clock move on a little each round so that animations and delayed posts run too.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The next activity started from this one, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Scrolls the list to that position, as a user does, and returns its row view (null if none). */
    protected static View row(Activity activity, int list, int pos) {
        RecyclerView rv = activity.findViewById(list);
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        return holder == null ? null : holder.itemView;
    }

    protected static String cell(Activity activity, int list, int pos, int id) {
        return ((TextView) row(activity, list, pos).findViewById(id)).getText().toString();
    }

    /** Lets the refresh layout's animations run until it is idle again. */
    protected static void settle(SmartRefreshLayout layout) {
        waitFor("refresh layout idle", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return layout.getState() == RefreshState.None;
        });
    }

    /** Scrolls the list to its end and pulls up the footer, as a user does; false if it won't load. */
    protected static boolean pullUp(Activity activity, int layout, int list) {
        row(activity, list, rows(activity, list) - 1);
        return ((SmartRefreshLayout) activity.findViewById(layout)).autoLoadMore();
    }

    /** Pulls up the footer at the end of the list and waits for the given row count. */
    protected static void loadMore(Activity activity, int layout, int list, int expected) {
        assertTrue(pullUp(activity, layout, list));
        waitFor(expected + " rows", () -> rows(activity, list) == expected);
        settle(activity.findViewById(layout));
    }
}
