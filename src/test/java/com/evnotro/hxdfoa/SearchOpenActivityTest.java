/*
 * Robolectric tests of the search-and-open screen, which the intent puts in one of two roles. Role
 * 1, with a memberId, searches courses to open for that member; role 2, with a courseID, searches
 * students by number. Input is checked by role. Tapping a result's open button shows a confirm
 * dialog, and its back button closes the screen.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.SearchOpenActivity;
import com.evnotro.hxdfoa.view.TipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchOpenActivityTest extends AppTest {

    private SearchOpenActivity open(int role, String key, String id) {
        loginAs("13800000001", 2);
        // The role and id keys travel as intent extras; role 1 goes with "memberId" and role 2
        // with "courseID".
        return start(SearchOpenActivity.class, new Intent(app, SearchOpenActivity.class).putExtra("cur_role_type", role).putExtra(key, id));
    }

    private static void search(SearchOpenActivity a, String input) {
        // The toast is cleared first so each check reads the toast from this search only.
        ShadowToast.reset();
        type(a, R.id.edit_more_input_search, input);
        click(a, R.id.img_more_search);
    }

    private static void confirmShown() {
        waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappedCourseOpensItForTheMemberAndDialogButtonCloses() {
        SearchOpenActivity a = open(1, "memberId", "2001");
        search(a, "Python");
        waitFor("course", () -> rows(a, R.id.rv_search_open) == 1);
        assertEquals("Python编程入门", ((TextView) row(a, R.id.rv_search_open, 0).findViewById(R.id.tv_oa_course_name)).getText().toString());
        row(a, R.id.rv_search_open, 0).findViewById(R.id.img_main_course_open).performClick();
        confirmShown();
        // The confirm dialog's back button must finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void inputIsCheckedByRole() {
        SearchOpenActivity a = open(1, "memberId", "2001");
        // In role 1, an empty input and a digits-only input are both refused with the course
        // prompt.
        search(a, "");
        assertEquals("请输入你要开通的课程", ShadowToast.getTextOfLatestToast());
        search(a, "123");
        assertEquals("请输入你要开通的课程", ShadowToast.getTextOfLatestToast());

        SearchOpenActivity b = open(2, "courseID", "502");
        // In role 2, letters are refused and a student number is searched.
        search(b, "abc");
        assertEquals("请输入学员ID", ShadowToast.getTextOfLatestToast());
        search(b, "20240001");
        waitFor("student", () -> rows(b, R.id.rv_search_open) == 1);
        row(b, R.id.rv_search_open, 0).findViewById(R.id.img_main_open).performClick();
        confirmShown();
    }
}
