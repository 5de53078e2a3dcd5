/*
 * Robolectric tests of the dashboard tab of the main screen. They check the money figures and
 * stock, the role label, and the team entry, which only role 2 shows. With no stored token, the
 * tab must show a toast and no loading dialog. The search box looks up students when given digits
 * and courses when given words, and a tapped result opens the search-and-open screen in role 1 or
 * 2.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.SearchOpenActivity;
import com.evnotro.hxdfoa.utils.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServerOaFragmentTest extends AppTest {

    MainActivity dashboard(String mobile, int isoa) {
        loginAs(mobile, isoa);
        MainActivity a = start(MainActivity.class);
        // The stock reads "0" until the figures arrive, so any other value means the dashboard has
        // loaded.
        waitFor("figures", () -> !"0".equals(text(a, R.id.tv_oa_sales_surplus)));
        return a;
    }

    @Test
    public void operatorSeesFiguresRoleAndTeamAndKeepsAddStockMinimum() {
        // The stored add-stock value is set to 0 first; loading the dashboard must raise it to 5.
        Tools.getInstance().setAddstock(0);
        MainActivity a = dashboard("13800000001", 2);
        // Money is shown with two decimals.
        assertEquals("561.60", text(a, R.id.tv_oa_today_price));
        assertEquals("561.60", text(a, R.id.tv_oa_month_price));
        assertEquals("111.40", text(a, R.id.tv_oa_last_month_price));
        assertEquals("100", text(a, R.id.tv_oa_sales_surplus));
        assertEquals("运营商", text(a, R.id.tv_server_type));
        assertTrue(shown(a, R.id.tv_server_team));
        assertEquals(5, Tools.getInstance().getAddstock());
    }

    @Test
    public void noStoredTokenLeavesNoLoadingDialog() {
        // With no login, no token is stored, so the tab toasts instead of calling the server, and
        // any loading dialog must be closed.
        start(MainActivity.class);
        assertEquals("token为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceProviderRoleHidesTeamEntry() {
        MainActivity a = dashboard("13800000002", 3);
        assertEquals("服务商", text(a, R.id.tv_server_type));
        assertFalse(shown(a, R.id.tv_server_team));
    }

    private static void search(Activity a, String keyword) {
        type(a, R.id.edit_server_search, keyword);
        ((TextView) a.findViewById(R.id.edit_server_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void searchFindsStudentsByDigitsAndCoursesByWordsAndOpensSearchOpen() {
        MainActivity a = dashboard("13800000001", 2);
        // A blank keyword is refused with a toast before any request is made.
        search(a, "  ");
        waitForToast("请输入你要搜索的课程");

        // A digits-only keyword searches students; opening one passes role 1 and the member's id.
        search(a, "20240001");
        waitFor("student result", () -> shown(a, R.id.rv_search_result) && rows(a, R.id.rv_search_result) == 1);
        View student = row(a, R.id.rv_search_result, 0);
        assertEquals("学号：20240001", ((TextView) student.findViewById(R.id.tv_oa_student_id)).getText().toString());
        student.findViewById(R.id.img_main_open).performClick();
        Intent open = nextStarted(a);
        assertEquals(SearchOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("cur_role_type", 0));
        assertEquals("2001", open.getStringExtra("memberId"));

        // A word searches courses; opening one passes role 2 and the course id.
        search(a, "java");
        waitFor("course result", () -> rows(a, R.id.rv_search_result) == 1
                && "Java核心技术".equals(((TextView) row(a, R.id.rv_search_result, 0).findViewById(R.id.tv_oa_course_name)).getText().toString()));
        row(a, R.id.rv_search_result, 0).findViewById(R.id.img_main_course_open).performClick();
        open = nextStarted(a);
        assertEquals(2, open.getIntExtra("cur_role_type", 0));
        assertEquals("502", open.getStringExtra("courseID"));

        // A keyword that matches nothing shows the empty group and hides the result list.
        search(a, "zzz");
        waitFor("empty group", () -> shown(a, R.id.group_server_empty));
        assertFalse(shown(a, R.id.rv_search_result));
    }
}
