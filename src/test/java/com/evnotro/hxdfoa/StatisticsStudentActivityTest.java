/*
 * Robolectric test of the student statistics screen: it checks the count and the paged order tab,
 * then the code tab, then a return to the order tab that reloads its first page, and finally the
 * filter entry.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;

import com.evnotro.hxdfoa.activity.FilterStatisticsActivity;
import com.evnotro.hxdfoa.activity.StatisticsStudentActivity;

import org.junit.Test;

public class StatisticsStudentActivityTest extends AppTest {

    @Test
    public void countTwoPagedTabsAndFilterEntry() {
        loginAs("13800000001", 2);
        StatisticsStudentActivity a = start(StatisticsStudentActivity.class);
        int list = R.id.rv_statistics_record;
        waitFor("count", () -> "12".equals(text(a, R.id.tv_statistics_student_count)));
        assertEquals(10, rows(a, list));
        // The order tab's first page holds 10 rows; loading more must bring the list to 13.
        assertEquals("订单开通", cell(a, list, 0, R.id.tv_statistics_title));
        assertEquals("学员1", cell(a, list, 0, R.id.tv_statistics_name));
        assertEquals("学号:20240001", cell(a, list, 0, R.id.tv_statistics_child_no));
        loadMore(a, R.id.refreshLayout_statistics, list, 13);

        click(a, R.id.tv_pay_by_code);
        // The code tab has 4 rows; going back to the order tab reloads its 10-row first page.
        waitFor("voucher tab", () -> rows(a, list) == 4);
        assertEquals("激活码激活", cell(a, list, 0, R.id.tv_statistics_title));
        click(a, R.id.tv_pay_by_order);
        waitFor("order tab again", () -> rows(a, list) == 10);

        click(a, R.id.tv_statistics_filter);
        assertEquals(FilterStatisticsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
