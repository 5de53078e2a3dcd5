/*
 * Shows a count and a paged list of statistics records, with two tabs for used and unused.
 * getRequestData asks the presenter for the current page. getStatisticsListSuccess takes the
 * selected tab's list from the response, replaces rows on page 1 and appends them on later pages,
 * and then settles the refresh layout's state. Pull-to-refresh resets to page 1 and load-more
 * advances the page. Switching tabs resets the rows, the page and the paging state before
 * requesting again, and the filter button only opens FilterStatisticsActivity.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.StatisticsRecordItemAdapter;
import com.evnotro.hxdfoa.mvp.StatisticsParam;
import com.evnotro.hxdfoa.mvp.StatisticsRecordBean;
import com.evnotro.hxdfoa.mvp.StatisticsRecordData;
import com.evnotro.hxdfoa.mvp.StatisticsRecordResult;
import com.evnotro.hxdfoa.utils.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StatisticsStudentActivity extends BaseImplActivity {

    private TextView tv_statistics_student_count, tv_statistics_filter, tv_statistics_empty;
    private TextView tv_pay_by_order;
    private TextView tv_pay_by_code;
    private RecyclerView rv_statistics_record;
    private SmartRefreshLayout refreshLayout_statistics;

    /**
     * The adapter created in initView shares this list, so it is only cleared and appended to in
     * place.
     */
    private List<StatisticsRecordBean> saleRecordList = new ArrayList<>();

    /**
     * The page number sent with each request, starting at 1. Refresh and tab switches reset it to
     * 1, and load-more increments it.
     */
    private int page = 1;
    private StatisticsRecordItemAdapter statisticsItemAdapter;
    /**
     * Selects the tab: 0 reads getList from the response and 1 reads getList1. The adapter gets
     * the same value through setCurType.
     */
    private int save_tag_state = 0;    //默认已使用

    private int type = 1;    //1已使用   0未使用


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getRequestData(boolean isNeedProgressDialog) {
        // Without a token, no request is made and no progress dialog is shown.
        if (!isTokenExist()) {
            return;
        }
        if (isNeedProgressDialog) {
            showProgressDialog();
        }
        // The filter strings are sent empty and nothing tab-specific is sent; the tab only decides
        // which list in the response is used.
        mPresenter.getStatisticsList(Tools.getInstance().getUserToken(), new StatisticsParam("", "", "", page));
    }

    @Override
    protected void initListener() {
        tv_pay_by_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUsedCodeState();
            }
        });
        tv_pay_by_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUseNoCodeState();
            }
        });

        tv_statistics_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatisticsStudentActivity.this, FilterStatisticsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Switches to the used tab. setNoMoreData(false) re-enables load-more, since the other tab may
     * have reached its end. Rows are cleared and the adapter notified before the request, so the
     * other tab's rows are not shown while waiting.
     */
    private void resetUsedCodeState() {
        save_tag_state = 0;
        type = 1;
        setActivateClick();
        rv_statistics_record.smoothScrollToPosition(0);
        refreshLayout_statistics.setNoMoreData(false);
        statisticsItemAdapter.setCurType(save_tag_state);
        if (saleRecordList.size() > 0) {
            saleRecordList.clear();
            statisticsItemAdapter.notifyDataSetChanged();
        }
        page = 1;
        getRequestData(true);
    }

    /**
     * Does the same as resetUsedCodeState for the unused tab, with save_tag_state 1 and the
     * opposite tab styling.
     */
    private void resetUseNoCodeState() {
        save_tag_state = 1;
        type = 0;
        setActivateNoClick();
        refreshLayout_statistics.setNoMoreData(false);
        rv_statistics_record.smoothScrollToPosition(0);
        statisticsItemAdapter.setCurType(save_tag_state);
        if (saleRecordList.size() > 0) {
            saleRecordList.clear();
            statisticsItemAdapter.notifyDataSetChanged();
        }
        page = 1;
        getRequestData(true);
    }

    /**
     * Highlights tv_pay_by_order and dims tv_pay_by_code; setActivateNoClick does the reverse.
     */
    private void setActivateClick() {
        tv_pay_by_order.setBackgroundResource(R.drawable.shape_rec_solid_blue0098_corner26);
        tv_pay_by_order.setTextColor(getResources().getColor(R.color.white));
        tv_pay_by_order.setTypeface(Typeface.DEFAULT_BOLD);
        tv_pay_by_code.setBackgroundResource(0);
        tv_pay_by_code.setTextColor(Color.parseColor("#76787A"));
        tv_pay_by_code.setTypeface(Typeface.DEFAULT);
    }

    private void setActivateNoClick() {
        tv_pay_by_order.setBackgroundResource(0);
        tv_pay_by_order.setTextColor(Color.parseColor("#76787A"));
        tv_pay_by_order.setTypeface(Typeface.DEFAULT);
        tv_pay_by_code.setBackgroundResource(R.drawable.shape_rec_solid_blue0098_corner26);
        tv_pay_by_code.setTextColor(getResources().getColor(R.color.white));
        tv_pay_by_code.setTypeface(Typeface.DEFAULT_BOLD);
    }


    @Override
    public void getStatisticsListSuccess(StatisticsRecordResult data) {
        super.getStatisticsListSuccess(data);
        dismissProgressDialog();
        if (data != null) {
            // The count is shown whichever tab is selected.
            tv_statistics_student_count.setText(data.getCount() + "");
            StatisticsRecordData cur_data;
            if (save_tag_state == 0) {
                cur_data = data.getList();
            } else {
                cur_data = data.getList1();
            }
            // If the selected tab's list is missing, paging ends and neither the rows nor the
            // empty view change.
            if (cur_data == null || cur_data.getData() == null) {
                refreshLayout_statistics.finishLoadMoreWithNoMoreData();
                return;
            }
            // Page 1 replaces the rows so a refresh does not duplicate them, and later pages
            // append. For example, a page 1 of 10 rows gives 10, a page 2 of 5 gives 15, and an
            // empty page 3 adds nothing and ends load-more.
            if (page == 1) {
                if (saleRecordList.size() > 0) {
                    saleRecordList.clear();
                }
            }
            saleRecordList.addAll(cur_data.getData());
            statisticsItemAdapter.notifyDataSetChanged();

            // A pull-to-refresh is finished as a refresh. Otherwise the response ends a load-more,
            // and an empty page marks no more data so the footer stops asking.
            if (refreshLayout_statistics.isRefreshing()) {
                refreshLayout_statistics.finishRefresh();
            } else {
                if (cur_data.getData() == null || cur_data.getData().size() <= 0) {
                    refreshLayout_statistics.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout_statistics.finishLoadMore();
                }
            }
            // When no rows remain, the empty message replaces the whole refresh layout.
            if (saleRecordList.size() == 0) {
                refreshLayout_statistics.setVisibility(View.GONE);
                tv_statistics_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_statistics.setVisibility(View.VISIBLE);
                tv_statistics_empty.setVisibility(View.GONE);
            }
        } else {
            // A null response also stops load-more, which ends a pull-to-refresh too.
            refreshLayout_statistics.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    protected void initView() {
        tv_statistics_student_count = findViewById(R.id.tv_statistics_student_count);
        refreshLayout_statistics = findViewById(R.id.refreshLayout_statistics);
        rv_statistics_record = findViewById(R.id.rv_statistics_record);
        tv_statistics_filter = findViewById(R.id.tv_statistics_filter);
        tv_statistics_empty = findViewById(R.id.tv_statistics_empty);
        tv_pay_by_order = findViewById(R.id.tv_pay_by_order);
        tv_pay_by_code = findViewById(R.id.tv_pay_by_code);

        statisticsItemAdapter = new StatisticsRecordItemAdapter(this, saleRecordList, null);
        rv_statistics_record.setAdapter(statisticsItemAdapter);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        refreshHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_statistics.setRefreshHeader(refreshHeader);
        refreshLayout_statistics.setEnableRefresh(true);
        // Load-more only triggers once the rows fill the screen, so a short first page does not at
        // once request page 2.
        refreshLayout_statistics.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_statistics.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout_statistics.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getRequestData(false);
            }
        });
        refreshLayout_statistics.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is incremented before the request so the request carries the next page.
                // Its rows are appended because page is no longer 1.
                page++;
                getRequestData(true);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_statistics_student;
    }

}
