/*
 * Shows a searchable, paged list of team members and lets the user add stock for one member
 * through a bottom popup. onResume, pull-to-refresh, load-more, search and a successful add all go
 * through getRequestData, which asks the presenter for one page filtered by stuNo.
 * getTeamListSuccess then merges that page into teamList, which the adapter also holds. The page
 * field ties the steps together: page 1 replaces the list and re-enables load-more, and any higher
 * page appends. A row click opens the popup, and a confirmed count leads to addStock and then
 * requestSuccess.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.TeamItemAdapter;
import com.evnotro.hxdfoa.listener.OnItemSubClick;
import com.evnotro.hxdfoa.mvp.AddStockParam;
import com.evnotro.hxdfoa.mvp.SearchTeamParam;
import com.evnotro.hxdfoa.mvp.TeamBean;
import com.evnotro.hxdfoa.mvp.TeamListData;
import com.evnotro.hxdfoa.utils.Tools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseImplActivity {

    /**
     * Root layout, used as the anchor view when the stock popup is shown at the bottom of the
     * screen.
     */
    private ConstraintLayout cst_team;
    private EditText edit_team_search;
    private ImageView img_add_any_server;
    private SmartRefreshLayout refreshLayout_team;
    private RecyclerView rv_team;
    private TextView tv_team_empty;

    /**
     * The same list object is passed to TeamItemAdapter, so changes here must be followed by a
     * notify call on the adapter.
     */
    private List<TeamBean> teamList = new ArrayList<>();
    private TeamItemAdapter teamItemAdapter;
    /**
     * Page numbers start at 1. Load-more increments it; pull-to-refresh, search and the other
     * reloads set it back to 1.
     */
    private int page = 1;
    /**
     * Search filter sent with every page request. It is empty until a search action stores the
     * trimmed text, and it is kept for later refreshes and load-mores.
     */
    private String stuNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example after returning from
        // AddAnyServerActivity, from page 1 with the current stuNo.
        page = 1;
        getRequestData(true);
    }

    @Override
    protected void getRequestData(boolean isShowDialog) {
        // With no token, nothing is requested, and any progress dialog or refresh animation is
        // left as it is.
        if (!isTokenExist()) {
            return;
        }
        if (isShowDialog) {
            showProgressDialog();
        }
        if (page == 1) {
            // A reload from page 1 lets load-more reach the later pages again.
            refreshLayout_team.setNoMoreData(false);
        }
        // Both the token and the page/filter pair are read at call time. The presenter answers
        // through getTeamListSuccess, or through requestSuccess for other calls.
        mPresenter.getTeamList(Tools.getInstance().getUserToken(), new SearchTeamParam(page, stuNo));
    }

    @Override
    public void getTeamListSuccess(TeamListData teamListData) {
        // Dismisses the dialog even when it was never shown, as on pull-to-refresh, which passes
        // false.
        super.getTeamListSuccess(teamListData);
        dismissProgressDialog();
        if (teamListData != null && teamListData.getData() != null) {
            // Page 1 replaces the list and later pages append. For example, with 20 rows shown, a
            // page 2 answer of 10 rows gives 30 rows, while a page 1 answer of 10 rows gives 10.
            if (page == 1 && teamList.size() > 0) {
                teamList.clear();
            }
            teamList.addAll(teamListData.getData());
            teamItemAdapter.notifyDataSetChanged();
            // A pull-to-refresh is finished here. Any other request is treated as a load-more: an
            // empty page marks the end, so the footer stops offering more until a page 1 reload
            // clears it. After an empty page 2, page stays at 2 until the next reset.
            if (refreshLayout_team.isRefreshing()) {
                refreshLayout_team.finishRefresh();
            } else {
                if (teamListData.getData() != null && teamListData.getData().size() > 0) {
                    refreshLayout_team.finishLoadMore();
                } else {
                    refreshLayout_team.finishLoadMoreWithNoMoreData();
                }
            }
            // The empty text replaces the whole refresh layout only when the merged list is empty,
            // not when one page is empty.
            if (teamList.size() == 0) {
                refreshLayout_team.setVisibility(View.GONE);
                tv_team_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_team.setVisibility(View.VISIBLE);
                tv_team_empty.setVisibility(View.GONE);
            }
        } else {
            // A null response or null data list ends load-more but leaves the current rows and
            // visibility untouched.
            refreshLayout_team.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void requestSuccess(String msg) {
        super.requestSuccess(msg);
        dismissProgressDialog();
        // Called after addStock succeeds. Reloads from page 1 so the list reflects the new stock.
        page = 1;
        getRequestData(true);
    }

    /**
     * The clicked position is used as an index into teamList, so it must match the adapter's
     * current rows.
     */
    private OnItemSubClick onItemClickCallback = new OnItemSubClick() {
        @Override
        public void onItemClick(int positon) {
            showSharePopup(teamList.get(positon).getAgentid());
        }
    };

    /**
     * Dims the window to half alpha while the popup is open. The dismiss listener restores full
     * alpha whichever way the popup closes, whether by confirm, close icon or an outside touch.
     */
    public void showSharePopup(String agentId) {
        backgroundAlpha(0.5f);
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popop_add_stock, null);
        PopupWindow sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_team_popup_close = popView.findViewById(R.id.img_team_popup_close);
        TextView tv_popup_team_title = popView.findViewById(R.id.tv_popup_team_title);
        EditText edit_team_popup_count = popView.findViewById(R.id.edit_team_popup_count);
        TextView tv_team_popup_confirm = popView.findViewById(R.id.tv_team_popup_confirm);
        // The title text is HTML, so the minimum count from Tools is rendered in a colored span
        // after the prompt.
        String s = "请填写你要添加的库存数量<font color=\"#E81D1D\">（不少于"+ Tools.getInstance().getAddstock()+"套）</font>";
        tv_popup_team_title.setText(Html.fromHtml(s));
        // Focusable is needed so the count field can take keyboard input. Outside-touchable lets a
        // tap outside dismiss the popup.
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        sharePopup.setClippingEnabled(false);
        sharePopup.showAtLocation(cst_team, Gravity.BOTTOM, 0, 0);
        tv_team_popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = edit_team_popup_count.getText().toString().trim();
                // Only an empty entry is rejected here. It shows a toast and keeps the popup open;
                // any other text is sent as typed.
                if (TextUtils.isEmpty(count)) {
                    showToast("请填写数量", Gravity.CENTER);
                    return;
                }
                showProgressDialog();
                // Sends the count as a string with the row's agentId. The list reload happens
                // later in requestSuccess, not here.
                mPresenter.addStock(Tools.getInstance().getUserToken(), new AddStockParam(agentId, count));
                sharePopup.dismiss();
            }
        });
        img_team_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    protected void initListener() {
        img_add_any_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivity.this, AddAnyServerActivity.class);
                startActivity(intent);
            }
        });
        edit_team_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and Done both start a new filtered search from page 1. The listener
                // returns true for every action, so the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    stuNo = edit_team_search.getText().toString().trim();
                    page = 1;
                    getRequestData(true);
                }
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        cst_team = findViewById(R.id.cst_team);
        edit_team_search = findViewById(R.id.edit_team_search);
        img_add_any_server = findViewById(R.id.img_add_any_server);
        refreshLayout_team = findViewById(R.id.refreshLayout_team);
        rv_team = findViewById(R.id.rv_team);
        tv_team_empty = findViewById(R.id.tv_team_empty);
        // The adapter gets the activity's own teamList and click callback, which is why
        // getTeamListSuccess only needs notifyDataSetChanged.
        teamItemAdapter = new TeamItemAdapter(TeamActivity.this, teamList, onItemClickCallback);
        rv_team.setAdapter(teamItemAdapter);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        header.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_team.setRefreshHeader(header);
        refreshLayout_team.setEnableRefresh(true);
        // With this off, load-more does not trigger while the rows do not fill the view, so a
        // short first page never asks for page 2.
        refreshLayout_team.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_team.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout_team.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh passes false because the header already shows progress. Load-more passes
                // true, so a dialog also covers the footer.
                page = 1;
                getRequestData(false);
            }
        });
        refreshLayout_team.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getRequestData(true);
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_team;
    }
}
