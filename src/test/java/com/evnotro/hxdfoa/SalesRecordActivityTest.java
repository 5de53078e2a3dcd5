/*
 * Robolectric tests of the sales records list. The today's sales entry on the dashboard opens it
 * with type 0. Later pages are appended to the list, an empty page ends loading more, and a
 * refresh replaces the list with page one.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.SalesRecordActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class SalesRecordActivityTest extends AppTest {

    @Test
    public void todaySalesEntryOpensTodaysRecords() {
        loginAs("13800000001", 2);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_oa_today_sales);
        Intent i = nextStarted(main);
        assertEquals(SalesRecordActivity.class.getName(), i.getComponent().getClassName());
        // Today's entry passes type 0; -1 as the default catches a missing extra.
        assertEquals(0, i.getIntExtra("type", -1));
        SalesRecordActivity a = start(SalesRecordActivity.class, i);
        waitFor("records", () -> rows(a, R.id.rv_sales_record) == 10);
        View r = row(a, R.id.rv_sales_record, 0);
        assertEquals("学员1", ((TextView) r.findViewById(R.id.tv_sales_record_name)).getText().toString());
        assertEquals("学号:20240001", ((TextView) r.findViewById(R.id.tv_sales_record_no)).getText().toString());
        assertEquals("Python编程入门", ((TextView) r.findViewById(R.id.tv_sales_record_title)).getText().toString());
    }

    @Test
    public void laterPagesAppendEmptyPageEndsLoadMoreAndPageOneReplaces() {
        loginAs("13800000001", 2);
        SalesRecordActivity a = start(SalesRecordActivity.class, new Intent(app, SalesRecordActivity.class).putExtra("type", 0));
        SmartRefreshLayout l = a.findViewById(R.id.refreshLayout_sales_record);
        waitFor("page 1", () -> rows(a, R.id.rv_sales_record) == 10);
        // Page 2 appends two rows, taking the list from 10 to 12.
        assertTrue(pullUp(a, R.id.refreshLayout_sales_record, R.id.rv_sales_record));
        waitFor("page 2", () -> rows(a, R.id.rv_sales_record) == 12);
        settle(l);
        // Page 3 is empty: the row count stays 12, and the next pull is refused because no more
        // pages can load.
        assertTrue(pullUp(a, R.id.refreshLayout_sales_record, R.id.rv_sales_record));
        settle(l);
        assertEquals(12, rows(a, R.id.rv_sales_record));
        assertFalse(pullUp(a, R.id.refreshLayout_sales_record, R.id.rv_sales_record));
        // A refresh reloads page one and replaces the list, so 12 rows drop back to 10.
        assertTrue(l.autoRefresh());
        settle(l);
        assertEquals(10, rows(a, R.id.rv_sales_record));
    }
}
