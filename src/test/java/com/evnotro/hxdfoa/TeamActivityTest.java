/*
 * Robolectric tests of the team list. The list loads in pages and can be searched by student
 * number. Adding stock through the popup reloads the current list: the search result when
 * searching, or page one of the whole team. Adding a member on another screen makes the team list
 * reload page one on resume. Destroying the screen removes it from the app's activity list. The
 * activity is driven through a controller so the test can pause, resume and destroy it.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.AddAnyServerActivity;
import com.evnotro.hxdfoa.activity.TeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TeamActivityTest extends AppTest {

    /**
     * The controller is kept so the tests can drive the team screen's lifecycle by hand.
     */
    private ActivityController<TeamActivity> team;

    private TeamActivity open() {
        loginAs("13800000001", 2);
        team = Robolectric.buildActivity(TeamActivity.class).setup();
        TeamActivity a = team.get();
        waitFor("team page 1", () -> rows(a, R.id.rv_team) == 10);
        return a;
    }

    /** Searches a student number that finds just the member with that name. */
    private void search(TeamActivity a, String stuNo, String name) {
        type(a, R.id.edit_team_search, stuNo);
        ((TextView) a.findViewById(R.id.edit_team_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search waits for a single row with the expected name.
        waitFor(name, () -> rows(a, R.id.rv_team) == 1 && name.equals(cell(a, R.id.rv_team, 0, R.id.tv_team_name)));
    }

    /** Taps the first row's add-stock button, types the count and confirms in the popup. */
    private PopupWindow addStock(TeamActivity a, String count) {
        row(a, R.id.rv_team, 0).findViewById(R.id.tv_team_add_stock).performClick();
        idle();
        // The popup opened by the tap is taken from the application shadow's latest popup.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        View v = p.getContentView();
        ((TextView) v.findViewById(R.id.edit_team_popup_count)).setText(count);
        v.findViewById(R.id.tv_team_popup_confirm).performClick();
        idle();
        return p;
    }

    @Test
    public void pagedListSearchAddStockAndAddMember() {
        TeamActivity a = open();
        assertEquals("李华", cell(a, R.id.rv_team, 0, R.id.tv_team_name));
        loadMore(a, R.id.refreshLayout_team, R.id.rv_team, 11);
        assertTrue(pullUp(a, R.id.refreshLayout_team, R.id.rv_team));
        settle(a.findViewById(R.id.refreshLayout_team));
        search(a, "20230003", "赵强");
        assertEquals("3", cell(a, R.id.rv_team, 0, R.id.tv_team_now_stock));

        addStock(a, "5");
        // Stock goes from 3 to 8 after adding 5, and the list keeps its single search result.
        waitFor("stock reloaded", () -> "8".equals(cell(a, R.id.rv_team, 0, R.id.tv_team_now_stock)));
        assertEquals(1, rows(a, R.id.rv_team));

        type(a, R.id.edit_team_search, "");
        ((TextView) a.findViewById(R.id.edit_team_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("whole team", () -> rows(a, R.id.rv_team) == 10);
        loadMore(a, R.id.refreshLayout_team, R.id.rv_team, 11);
        addStock(a, "5");
        // With no search active, adding stock reloads page one; the first member's 25 is the 20
        // implied by the 5 added.
        waitFor("page 1 with new stock", () -> rows(a, R.id.rv_team) == 10 && "25".equals(cell(a, R.id.rv_team, 0, R.id.tv_team_now_stock)));
        loadMore(a, R.id.refreshLayout_team, R.id.rv_team, 11);

        click(a, R.id.img_add_any_server);
        // The team screen is paused while the add screen is in front, so that resuming it below
        // triggers the reload.
        team.pause();
        AddAnyServerActivity add = start(AddAnyServerActivity.class, nextStarted(a));
        type(add, R.id.edit_add_server_name, "钱新");
        type(add, R.id.edit_add_server_phone, "13700000002");
        type(add, R.id.edit_add_server_stu_no, "20240005");
        click(add, R.id.tv_add_server_confirm);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The new member's phone maps to token tok-2005 on the fake server.
        assertEquals("tok-2005", server.tokenOf("13700000002"));
        team.resume();
        // Resuming must reload page one, and a search then finds the new member.
        waitFor("page 1 on return", () -> rows(a, R.id.rv_team) == 10);
        search(a, "20240005", "钱新");
        team.pause().stop().destroy();
        // Destroying the team screen must remove it from the app's activity list.
        assertFalse(app.mActivityList.contains(a));
    }

    @Test
    public void emptyCountIsRefused() {
        TeamActivity a = open();
        // A count of only a space is refused with a toast, and the popup stays open.
        PopupWindow p = addStock(a, " ");
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isShowing());
    }
}
