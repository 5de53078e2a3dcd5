/*
 * Tests the filter form, which collects a date range or a student number and opens the result list
 * with them as extras. pick opens a date field's calendar popup, calls its date-change listener as
 * a day tap would, and checks that the popup closes. Dates are shown and passed as year-month-day
 * without zero padding.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CalendarView;
import android.widget.PopupWindow;

import com.evnotro.hxdfoa.activity.FilterResultActivity;
import com.evnotro.hxdfoa.activity.FilterStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

public class FilterStatisticsActivityTest extends AppTest {

    /** Opens the calendar popup of a date field and taps a day in it. */
    private void pick(FilterStatisticsActivity a, int field, LocalDate d) {
        click(a, field);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        CalendarView cal = popup.getContentView().findViewById(R.id.cal_filter);
        // The listener is read by reflection from the CalendarView's internal delegate, because
        // the test calls it directly.
        CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(cal, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months count from zero, hence getMonthValue() - 1.
        l.onSelectedDayChange(cal, d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        idle();
        assertFalse(popup.isShowing());
    }

    private FilterStatisticsActivity open() {
        loginAs("13800000001", 2);
        return start(FilterStatisticsActivity.class);
    }

    @Test
    public void datesFromCalendarOpenPagedFilteredRecords() {
        FilterStatisticsActivity a = open();
        // The range runs from the first of last month through today.
        LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(1), to = LocalDate.now();
        pick(a, R.id.tv_filter_start_time, from);
        pick(a, R.id.tv_filter_end_time, to);
        // No zero padding: month 5 and day 1 appear as -5-1.
        String start = from.getYear() + "-" + from.getMonthValue() + "-" + from.getDayOfMonth();
        assertEquals(start, text(a, R.id.tv_filter_start_time));
        click(a, R.id.tv_filter_confirm);
        Intent next = nextStarted(a);
        assertEquals(FilterResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(start, next.getStringExtra("startTimeStr"));
        assertEquals(to.getYear() + "-" + to.getMonthValue() + "-" + to.getDayOfMonth(), next.getStringExtra("endTimeStr"));

        // last month and today: 11 order records and 4 voucher records, 10 a page
        FilterResultActivity r = start(FilterResultActivity.class, next);
        waitFor("page 1", () -> rows(r, R.id.rv_filter) == 14);
        // Loading more must add exactly one row, giving 15.
        loadMore(r, R.id.refreshLayout_filter, R.id.rv_filter, 15);
    }

    @Test
    public void studentNumberAloneFilters() {
        FilterStatisticsActivity a = open();
        // The spaces around the number are expected to be trimmed before it is passed as stuNo.
        type(a, R.id.edit_filter_student_no, " 20240002 ");
        click(a, R.id.tv_filter_confirm);
        Intent next = nextStarted(a);
        assertEquals("20240002", next.getStringExtra("stuNo"));
        FilterResultActivity r = start(FilterResultActivity.class, next);
        waitFor("records of one student", () -> rows(r, R.id.rv_filter) == 2);
        // Each row shows the number with a 学号: prefix.
        assertEquals("学号:20240002", cell(r, R.id.rv_filter, 1, R.id.tv_statistics_child_no));
    }

    @Test
    public void needsNumberOrBothDates() {
        FilterStatisticsActivity a = open();
        click(a, R.id.tv_filter_confirm);
        assertEquals("请选择时间或者输入您要查找的学号", ShadowToast.getTextOfLatestToast());
        // One date alone is not enough; without both dates or a number, only the toast appears and
        // no screen starts.
        pick(a, R.id.tv_filter_start_time, LocalDate.now());
        ShadowToast.reset();
        click(a, R.id.tv_filter_confirm);
        assertEquals("请选择时间或者输入您要查找的学号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
