/*
 * Shows paged statistics records that match a student number and a date range passed in by the
 * launching screen, with pull-to-refresh and load-more. initialData reads the three filter extras,
 * initView wires the list and the refresh layout, and getRequestData sends the filter plus the
 * current page to the presenter. getStatisticsListSuccess merges each page into saleRecordList,
 * which the adapter displays. It then closes the refresh or load-more state and swaps between the
 * list and an empty-text view. The page field is the shared state: refresh resets it to 1 and
 * load-more raises it before each request.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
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

public class FilterResultActivity extends BaseImplActivity {

    private SmartRefreshLayout refreshLayout_filter;
    private RecyclerView rv_filter;
    /**
     * Backing list handed to the adapter; it is only changed in place with clear and addAll, each
     * time followed by notifyDataSetChanged.
     */
    private List<StatisticsRecordBean> saleRecordList = new ArrayList<>();
    private StatisticsRecordItemAdapter statisticsItemAdapter;
    /**
     * Page sent with the next request, starting at 1; a response while this is 1 replaces the
     * list, and any later page appends to it.
     */
    private int page = 1;
    private String stuNo,startTimeStr,endTimeStr;
    private TextView tv_filter_result_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initialData() {
        Intent intent = getIntent();
        // getStringExtra gives null for an extra that was not put, so each filter value may be
        // null and is passed on as is.
        stuNo = intent.getStringExtra("stuNo");
        startTimeStr = intent.getStringExtra("startTimeStr");
        endTimeStr = intent.getStringExtra("endTimeStr");
    }

    @Override
    protected void getRequestData(boolean isTip) {
        // Without a token nothing is sent and no dialog is shown.
        if (!isTokenExist()) {
            return;
        }
        if (isTip) {
            showProgressDialog();
        }
        mPresenter.getStatisticsList(Tools.getInstance().getUserToken(), new StatisticsParam(startTimeStr
        ,endTimeStr,stuNo,page));
    }

    @Override
    public void getStatisticsListSuccess(StatisticsRecordResult res) {
        super.getStatisticsListSuccess(res);
        dismissProgressDialog();
        if (res != null) {
            StatisticsRecordData resData = res.getList();
            if (resData == null || resData.getData() == null){
                refreshLayout_filter.finishLoadMoreWithNoMoreData();
            }else {
                // Page 1 means a fresh query or a pull-to-refresh, so the old rows are dropped
                // before the new ones go in.
                if (page == 1 && saleRecordList.size() > 0){
                    saleRecordList.clear();
                }
                saleRecordList.addAll(resData.getData());
                // Each response adds the getList rows first, then the getList1 rows, into the one
                // list. A missing getList1 or data adds no rows.
                List<StatisticsRecordBean> list1Data = res.getList1() == null || res.getList1().getData() == null
                        ? new ArrayList<StatisticsRecordBean>() : res.getList1().getData();
                saleRecordList.addAll(list1Data);
                statisticsItemAdapter.notifyDataSetChanged();
                // A refresh is closed without touching the no-more-data state; only a load-more
                // decides whether paging continues.
                if (refreshLayout_filter.isRefreshing()){
                    refreshLayout_filter.finishRefresh();
                }else {
                    // For example, page 3 giving 10 rows from getList and 2 from getList1 appends
                    // 12 rows and allows another load-more, while 0 and 0 marks the end.
                    if (resData.getData() != null && (resData.getData().size() > 0 || list1Data.size() > 0)){
                        refreshLayout_filter.finishLoadMore();
                    }else {
                        refreshLayout_filter.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty text replaces the whole refresh layout only when the merged list has
                // no rows at all.
                if (saleRecordList.size() == 0) {
                    refreshLayout_filter.setVisibility(View.GONE);
                    tv_filter_result_empty.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout_filter.setVisibility(View.VISIBLE);
                    tv_filter_result_empty.setVisibility(View.GONE);
                }
            }

        } else {
            // A null response also stops load-more, which ends a pull-to-refresh too.
            refreshLayout_filter.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initView() {
        refreshLayout_filter = findViewById(R.id.refreshLayout_filter);
        rv_filter = findViewById(R.id.rv_filter);
        tv_filter_result_empty = findViewById(R.id.tv_filter_result_empty);
        //开始初始化适配器
        statisticsItemAdapter = new StatisticsRecordItemAdapter(this, saleRecordList, null);
        rv_filter.setAdapter(statisticsItemAdapter);

        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_filter.setRefreshHeader(classicsHeader);
        refreshLayout_filter.setEnableRefresh(true);
        // Load-more is not offered while the rows do not fill the screen.
        refreshLayout_filter.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_filter.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout_filter.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and sends the request without the progress dialog.
                page = 1;
                getRequestData(false);
            }
        });
        refreshLayout_filter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so the presenter is asked for the next
                // page; load-more also shows the dialog.
                page++;
                getRequestData(true);
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_filter_result;
    }
}
