package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.activity.FilterStatisticsActivity;
import com.evnotro.hxdfoa.activity.StatisticsStudentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;

public class StatisticsStudentActivityTest extends AppTest {

    static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String cell(Activity a, int list, int pos, int id) {
        return ((TextView) row(a, list, pos).findViewById(id)).getText().toString();
    }

    /** Pulls up the footer as a user does at the end of the list, and waits for the given row count. */
    static void loadMore(Activity a, int layout, int list, int expected) {
        SmartRefreshLayout l = a.findViewById(layout);
        l.layout(0, 0, 1080, 1920);
        assertTrue(l.autoLoadMore());
        waitFor(expected + " rows and footer idle", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(a, list) == expected && l.getState() == RefreshState.None;
        });
    }

    @Test
    public void countTwoPagedTabsAndFilterEntry() {
        loginAs("13800000001", 2);
        StatisticsStudentActivity a = start(StatisticsStudentActivity.class);
        int list = R.id.rv_statistics_record;
        waitFor("count", () -> "12".equals(text(a, R.id.tv_statistics_student_count)));
        assertEquals(10, rows(a, list));
        assertEquals("订单开通", cell(a, list, 0, R.id.tv_statistics_title));
        assertEquals("学员1", cell(a, list, 0, R.id.tv_statistics_name));
        assertEquals("学号:20240001", cell(a, list, 0, R.id.tv_statistics_child_no));
        loadMore(a, R.id.refreshLayout_statistics, list, 13);

        click(a, R.id.tv_pay_by_code);
        waitFor("voucher tab", () -> rows(a, list) == 4);
        assertEquals("激活码激活", cell(a, list, 0, R.id.tv_statistics_title));
        click(a, R.id.tv_pay_by_order);
        waitFor("order tab again", () -> rows(a, list) == 10);

        click(a, R.id.tv_statistics_filter);
        assertEquals(FilterStatisticsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
