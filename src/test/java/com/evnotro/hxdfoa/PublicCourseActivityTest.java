/*
 * Robolectric test that the dashboard's entry, for a role-3 user, opens the public course screen,
 * which shows the text the server returns for the course.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.PublicCourseActivity;

import org.junit.Test;

public class PublicCourseActivityTest extends AppTest {

    @Test
    public void dashboardEntryShowsServersPublicCourse() {
        loginAs("13800000003", 3);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_server_expend);
        Intent i = nextStarted(main);
        assertEquals(PublicCourseActivity.class.getName(), i.getComponent().getClassName());
        PublicCourseActivity a = start(PublicCourseActivity.class, i);
        // startsWith is used so that text after the time line does not matter.
        waitFor("public course", () -> text(a, R.id.tv_public_course_content).startsWith("本周公开课：《零基础学Python》\n时间：每周三 19:30"));
    }
}
