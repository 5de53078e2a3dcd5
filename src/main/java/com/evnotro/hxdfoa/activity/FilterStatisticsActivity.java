/*
 * Collects a student number and an optional start and end date, then opens FilterResultActivity
 * with them as the extras stuNo, startTimeStr and endTimeStr. Each date field opens a bottom popup
 * calendar built by showSharePopup. The picked day is stored in startTimeStr or endTimeStr and
 * shown in the matching text view. The confirm button checks that there is something to filter on
 * before starting the result screen.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.utils.Logger;

public class FilterStatisticsActivity extends BaseImplActivity {

    private EditText edit_filter_student_no;
    private ConstraintLayout cst_filter;
    private TextView tv_filter_start_time, tv_filter_end_time,tv_filter_confirm;
    /**
     * Both stay null until a day is picked in the matching calendar popup.
     */
    private String startTimeStr,endTimeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        tv_filter_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup(true);
            }
        });
        tv_filter_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup(false);
            }
        });
        tv_filter_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stuNoStr = edit_filter_student_no.getText().toString().trim();
                // Search is allowed with a student number alone or with both dates. For example,
                // an empty number with only a start date shows the toast, while a number with no
                // dates goes ahead and passes null dates.
                if (TextUtils.isEmpty(stuNoStr) && (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr))){
                    showToast("请选择时间或者输入您要查找的学号", Gravity.CENTER);
                }else {
                    Intent intent = new Intent(FilterStatisticsActivity.this, FilterResultActivity.class);
                    intent.putExtra("stuNo", stuNoStr);
                    intent.putExtra("startTimeStr", startTimeStr);
                    intent.putExtra("endTimeStr", endTimeStr);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new popup on each call, and isStart picks which date field the chosen day writes
     * to. The screen is dimmed to half alpha while the popup is open and restored by the dismiss
     * listener, whether it closes from a pick or from an outside touch.
     */
    public void showSharePopup(boolean isStart) {
        //修改屏幕透明度
        backgroundAlpha(0.5F);
        View shareView = LayoutInflater.from(this).inflate(R.layout.layout_popup_calendar, null);
        PopupWindow sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CalendarView calendarView = shareView.findViewById(R.id.cal_filter);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                Logger.e("data","year:"+year+"|month:"+month+"|dayOfMonth:"+dayOfMonth);
                if (isStart){
                    // CalendarView months start at 0, hence the + 1; the result is not
                    // zero-padded, so month 0 and day 5 give year-1-5.
                    startTimeStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_filter_start_time.setText(startTimeStr);
                }else {
                    endTimeStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_filter_end_time.setText(endTimeStr);
                }
                // Closing right after a pick limits each popup to one date.
                sharePopup.dismiss();
            }
        });
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        // Focus and outside touch let a tap outside or the back key close the popup, which also
        // runs the dismiss listener.
        sharePopup.setFocusable(true);
        // Clipping is off so the popup may extend past the window edges.
        sharePopup.setClippingEnabled(false);
        sharePopup.showAtLocation(cst_filter, Gravity.BOTTOM, 0, 0);
        // 关闭时恢复屏幕透明度
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    protected void initView() {
        cst_filter = findViewById(R.id.cst_filter);
        edit_filter_student_no = findViewById(R.id.edit_filter_student_no);
        tv_filter_start_time = findViewById(R.id.tv_filter_start_time);
        tv_filter_end_time = findViewById(R.id.tv_filter_end_time);
        tv_filter_confirm = findViewById(R.id.tv_filter_confirm);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_filter_statistics;
    }
}
