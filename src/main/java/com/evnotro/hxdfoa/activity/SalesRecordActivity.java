/*
 * Paged list of sales records for the type passed in the intent. page is shared state:
 * pull-to-refresh resets it to 1, load-more increments it, and getRequestData sends it with type
 * through the presenter. The success callback clears the list only for page 1, appends the new
 * items, ends whichever gesture is running, and switches between the list and the empty text.
 */
package com.evnotro.hxdfoa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.SalesRecordItemAdapter;
import com.evnotro.hxdfoa.mvp.SalesParam;
import com.evnotro.hxdfoa.mvp.SalesRecordBean;
import com.evnotro.hxdfoa.mvp.SalesRecordData;
import com.evnotro.hxdfoa.utils.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售记录：按 type 分页加载，下拉刷新、上拉加载更多
 */
public class SalesRecordActivity extends BaseImplActivity {

    private SmartRefreshLayout refreshLayout_sales_record;
    private RecyclerView rv_sales_record;
    private TextView tv_sales_record_empty;

    /**
     * The adapter is given this list in initView. After that the list is only changed in place,
     * followed by notifyDataSetChanged.
     */
    private List<SalesRecordBean> salesList = new ArrayList<>();
    private SalesRecordItemAdapter salesRecordItemAdapter;
    /**
     * Pages count from 1; the first request and every refresh ask for page 1.
     */
    private int page = 1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        // A missing extra gives type 0, and the value is sent unchanged with every page.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void getRequestData(boolean isShowDialog) {
        if (!isTokenExist()) {
            return;
        }
        if (isShowDialog) {
            showProgressDialog();
        }
        mPresenter.getSalesRecordList(Tools.getInstance().getUserToken(), new SalesParam(page, type));
    }

    @Override
    public void getSalesRecordListSuccess(SalesRecordData salesRecordData) {
        super.getSalesRecordListSuccess(salesRecordData);
        dismissProgressDialog();
        if (salesRecordData != null && salesRecordData.getData() != null) {
            // Page 1 replaces the list: a refresh with 10 stored items and 8 returned ends with 8.
            // Later pages append, so after page 2 the count is 10 + 10 = 20.
            if (page == 1 && salesList.size() > 0) {
                salesList.clear();
            }
            salesList.addAll(salesRecordData.getData());
            salesRecordItemAdapter.notifyDataSetChanged();
            // A running refresh is ended with finishRefresh. Otherwise the response answered a
            // load-more, and an empty page marks the end so the footer stops asking.
            if (refreshLayout_sales_record.isRefreshing()) {
                refreshLayout_sales_record.finishRefresh();
            } else {
                if (salesRecordData.getData().size() > 0) {
                    refreshLayout_sales_record.finishLoadMore();
                } else {
                    refreshLayout_sales_record.finishLoadMoreWithNoMoreData();
                }
            }
            // The empty text replaces the list only when nothing at all is loaded, not when just a
            // later page comes back empty.
            if (salesList.size() == 0) {
                refreshLayout_sales_record.setVisibility(View.GONE);
                tv_sales_record_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_sales_record.setVisibility(View.VISIBLE);
                tv_sales_record_empty.setVisibility(View.GONE);
            }
        } else {
            // A null body or a null data list is treated as the end of the list.
            refreshLayout_sales_record.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initView() {
        refreshLayout_sales_record = findViewById(R.id.refreshLayout_sales_record);
        rv_sales_record = findViewById(R.id.rv_sales_record);
        tv_sales_record_empty = findViewById(R.id.tv_sales_record_empty);
        salesRecordItemAdapter = new SalesRecordItemAdapter(this, salesList, null);
        rv_sales_record.setAdapter(salesRecordItemAdapter);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        header.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_sales_record.setRefreshHeader(header);
        refreshLayout_sales_record.setEnableRefresh(true);
        // Load-more is not offered while the items don't fill the screen.
        refreshLayout_sales_record.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_sales_record.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout_sales_record.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes the callback see page 1, so it replaces the
                // list instead of appending.
                page = 1;
                getRequestData(false);
            }
        });
        refreshLayout_sales_record.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incrementing before the request makes the callback see the new page, so it
                // appends.
                page++;
                getRequestData(true);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sales_record;
    }
}
