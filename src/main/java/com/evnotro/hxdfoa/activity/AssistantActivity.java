/*
 * Shows the user's activation-code stock and a paged list of used or unused codes, and lets the
 * user search a code, copy an unused one or request a batch of new ones. Both adapters share one
 * list, and the screen state lives in save_tag_state (which tab is shown, or a search is pending),
 * type (the tab sent to the server) and curPage. A tab tap, pull to refresh or load more resets
 * these fields, then calls getRequestData, and getAssistCardInfoSuccess fills the shared list and
 * the tab counts. A search response moves the screen to the found code's tab, and a successful
 * batch request reloads the current tab.
 */
package com.evnotro.hxdfoa.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.AssistantActivateAdapter;
import com.evnotro.hxdfoa.adapter.AssistantActivateNoAdapter;
import com.evnotro.hxdfoa.listener.OnItemClickCallback;
import com.evnotro.hxdfoa.listener.OnItemSubClick;
import com.evnotro.hxdfoa.mvp.AssistantActivateBean;
import com.evnotro.hxdfoa.mvp.AssistantActivateInfoBean;
import com.evnotro.hxdfoa.mvp.CardCodeParam;
import com.evnotro.hxdfoa.mvp.GenerateCodeParam;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.TipsDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助工具、激活数卡查询界面、生成数卡列表界面
 */
public class AssistantActivity extends BaseImplActivity {
    private TextView tv_assistant_all_card_title;
    private EditText edit_assistant_card_num;
    private TextView tv_assistant_all_card;//激活码库存数量
    private TextView tv_assistant_activated;//已使用
    private TextView tv_assistant_no_activate;//未使用
    private TextView tv_assistant_activated_count;
    private TextView tv_obtain_code_list;
    private SmartRefreshLayout refreshLayout_assistant;
    private RecyclerView rv_assistant_list;
    private TextView tv_filter_result_empty;

    /**
     * Holds each fragment that addFragment has added, so that showFragment can hide all but one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Both adapters are built on this same list object, so clearing or filling it changes
     * whichever adapter is attached.
     */
    private List<AssistantActivateBean> mActivateUsedList = new ArrayList<>(); // 当前列表数据集合
    private AssistantActivateAdapter assistantActiviteAdapter;
    private AssistantActivateNoAdapter assistantActivateNoAdapter;//未使用适配器
    private int curAssistantType;
    /**
     * type only ever takes CODE_USED or CODE_USE_NO and is sent to the server; CODE_SEARCH only
     * ever goes into save_tag_state, to mark a pending search.
     */
    private final int CODE_USED = 1;
    private final int CODE_USE_NO = 0;
    private final int CODE_SEARCH=2;
    private int save_tag_state=CODE_USED;//当前激活码列表状态
    /**
     * One-based; reset to 1 by refresh and by each tab switch, and raised by one on each load
     * more.
     */
    private int curPage=1;//当前页数
    private int type=CODE_USED;
    /**
     * Taken from the last info response and stays 0 until one arrives, so the batch dialog refuses
     * any positive count before then.
     */
    private int stockCount;//激活码库存数量;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_assistant;
    }

    @Override
    protected void initView() {
        tv_assistant_all_card_title = findViewById(R.id.tv_assistant_all_card_title);
        edit_assistant_card_num = findViewById(R.id.edit_assistant_card_num);
        tv_assistant_all_card = findViewById(R.id.tv_assistant_all_card);
        tv_assistant_activated = findViewById(R.id.tv_assistant_activated);
        tv_assistant_no_activate = findViewById(R.id.tv_assistant_no_activate);
        tv_assistant_activated_count = findViewById(R.id.tv_assistant_activated_count);
        tv_obtain_code_list = findViewById(R.id.tv_obtain_code_list);
        refreshLayout_assistant = findViewById(R.id.refreshLayout_assistant);
        rv_assistant_list = findViewById(R.id.rv_assistant_list);
        tv_filter_result_empty = findViewById(R.id.tv_filter_result_empty);

        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setAccentColor(this.getColor(R.color.refresh_header_accent));
        mClassicsHeader.setPrimaryColor(this.getColor(R.color.refresh_header));
        refreshLayout_assistant.setRefreshHeader(mClassicsHeader);    //设置 Header 刷新头
        refreshLayout_assistant.setEnableRefresh(true);
        // Lets load more start even when the list does not fill the screen.
        refreshLayout_assistant.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout_assistant.setRefreshFooter(new ClassicsFooter(this));    //设置 Footer 刷新尾
        refreshLayout_assistant.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1 so the response replaces the list instead of adding to it; no
                // progress dialog is shown because the refresh header already shows progress.
                curPage = 1;
                getRequestData(false);
            }
        });
        refreshLayout_assistant.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the response, with curPage above 1, is
                // appended to the list.
                curPage++;
                getRequestData(false);
            }
        });
        // Starts on the used adapter, which matches the initial CODE_USED value of save_tag_state.
        resetRecyleUsedAdapter();
    }

    /**
     * Clears the shared list and attaches the used adapter, creating it only the first time;
     * setNoMoreData(false) lets load more run again after an earlier finishLoadMoreWithNoMoreData.
     */
    private void resetRecyleUsedAdapter() {
        refreshLayout_assistant.setNoMoreData(false);
        rv_assistant_list.smoothScrollToPosition(0);
        if (mActivateUsedList.size() > 0) {
            mActivateUsedList.clear();
        }
        if (assistantActiviteAdapter == null) {
            assistantActiviteAdapter = new AssistantActivateAdapter(this, mActivateUsedList);
        }
        rv_assistant_list.setAdapter(assistantActiviteAdapter);
        assistantActiviteAdapter.notifyDataSetChanged();
    }
    /**
     * Same reset for the unused adapter, the only one given onItemClickCallback, so only unused
     * rows copy their code on tap.
     */
    private void resetRecyleUseNoAdapter() {
        refreshLayout_assistant.setNoMoreData(false);
        rv_assistant_list.smoothScrollToPosition(0);
        if (mActivateUsedList.size() > 0) {
            mActivateUsedList.clear();
        }
        if (assistantActivateNoAdapter == null) {
            assistantActivateNoAdapter = new AssistantActivateNoAdapter(this, mActivateUsedList,onItemClickCallback);
        }
        rv_assistant_list.setAdapter(assistantActivateNoAdapter);
        assistantActivateNoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getRequestData(boolean isShowDialog) {
        // Nothing is requested without a token; the search text is sent empty so the server
        // returns the whole list for the current type and page.
        if (isTokenExist()) {
            if (isShowDialog) showProgressDialog();
            mPresenter.getAssistCardInfo(Tools.getInstance().getUserToken(), new CardCodeParam(curPage, type,""));
        }
    }

    @Override
    public void getAssistCardInfoSuccess(AssistantActivateInfoBean assistantActivateInfoBean) {
        super.getAssistCardInfoSuccess(assistantActivateInfoBean);
        dismissProgressDialog();
        if (assistantActivateInfoBean==null) return;
        // Saved for the check in generateCodeListDialog.
        stockCount =assistantActivateInfoBean.getStockcount();
        tv_assistant_all_card.setText(""+assistantActivateInfoBean.getStockcount());
        tv_assistant_activated_count.setText(assistantActivateInfoBean.getVouchercount()+"");
        if (assistantActivateInfoBean.getData()!=null) {
            // A search response is classified by its first item only. No course_id means unused,
            // otherwise used. The matching refresh call clears the list and swaps the adapter, and
            // it sets save_tag_state and type to CODE_USED or CODE_USE_NO, and curPage to 1, before
            // the code below reads them.
            if (save_tag_state == CODE_SEARCH) {
                if (assistantActivateInfoBean.getData().isEmpty()) {
                    // A search that finds nothing leaves the current tab as it is, as a refused
                    // search does.
                    save_tag_state = type;
                    showToast("未查询到该激活码", Gravity.CENTER);
                    return;
                }
                //搜索结果无课程id时为未使用的激活码
                if (TextUtils.isEmpty(assistantActivateInfoBean.getData().get(0).getCourse_id())) {
                    refreshUseNoCode();
                } else {
                    refreshUsedCode();
                }
            }

            // On page 1 the list is replaced and the tab counts are rewritten: total counts the
            // current tab and the other tab gets vouchercount minus total, e.g. vouchercount 50
            // and total 20 on the used tab give used (20) and unused (30).
            if (curPage == 1) {
                if (save_tag_state == CODE_USED) {
                    tv_assistant_activated.setText("激活码已使用 ("+assistantActivateInfoBean.getTotal()+")");
                    tv_assistant_no_activate.setText("激活码未使用 ("+(assistantActivateInfoBean.getVouchercount()-assistantActivateInfoBean.getTotal())+")");
                }else if(save_tag_state == CODE_USE_NO){
                    tv_assistant_no_activate.setText("激活码未使用 ("+assistantActivateInfoBean.getTotal()+")");
                    tv_assistant_activated.setText("激活码已使用 ("+(assistantActivateInfoBean.getVouchercount()-assistantActivateInfoBean.getTotal())+")");
                }
                if (mActivateUsedList.size() > 0) {
                    mActivateUsedList.clear();
                }
            }
            // Later pages fall through to here with the list kept, so their items are appended.
            mActivateUsedList.addAll(assistantActivateInfoBean.getData());
            Logger.e("mActivateUsedList--size:" + mActivateUsedList.size());
            notifyAdapter();
            // A refresh ends the header; otherwise this was a load more, and an empty page ends
            // paging with no more data.
            if (refreshLayout_assistant.isRefreshing()) {
                refreshLayout_assistant.finishRefresh();
            } else {
                if (assistantActivateInfoBean.getData() != null && assistantActivateInfoBean.getData().size() > 0) {
                    refreshLayout_assistant.finishLoadMore();
                } else {
                    refreshLayout_assistant.finishLoadMoreWithNoMoreData();
                }
            }
            // Swaps the list for the empty-result text whenever the shared list is empty after
            // this response.
            if (mActivateUsedList.size() == 0) {
                refreshLayout_assistant.setVisibility(View.GONE);
                tv_filter_result_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_assistant.setVisibility(View.VISIBLE);
                tv_filter_result_empty.setVisibility(View.GONE);
            }
        }else{
            // A response without data ends load more and marks no more data.
            refreshLayout_assistant.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initListener() {
        edit_assistant_card_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//搜索框监听,回车搜索键搜索内容
                String searchContent = edit_assistant_card_num.getText().toString().trim();
                // Reacts to the keyboard's search action or a hardware search key; the listener
                // returns true for every action, so it consumes all editor actions.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    if (!TextUtils.isEmpty(searchContent)) {
                        // Set before the request so getAssistCardInfoSuccess treats the response
                        // as a search and moves to the found code's tab.
                        save_tag_state = CODE_SEARCH;
                        // Sends the current curPage and type together with the search text.
                        mPresenter.getAssistCardInfo(Tools.getInstance().getUserToken(), new CardCodeParam(curPage, type,searchContent));
                    } else {
                        showToast("请输入你要查询的激活码", Gravity.CENTER);
                    }
                }
                return true;
            }
        });

        tv_obtain_code_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateCodeListDialog();
            }
        });
        tv_assistant_activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUsedCodeState();
            }
        });
        tv_assistant_no_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetUseNoCodeState();
            }
        });
    }

    /**
     * Switches to the found code's tab after a search (state, type, page 1, tab highlight, empty
     * list), as a tab tap does, but issues no request.
     */
    private void refreshUsedCode() {
        save_tag_state = CODE_USED;
        type = CODE_USED;
        curPage = 1;
        setActivateClick();
        resetRecyleUsedAdapter();
    }
    private void refreshUseNoCode() {
        save_tag_state=CODE_USE_NO;
        type = CODE_USE_NO;
        curPage = 1;
        setActivateNoClick();
        resetRecyleUseNoAdapter();
    }
    /**
     * Marks the used tab, goes to page 1 and clears the list before requesting with a progress
     * dialog, so the response lands in an empty list under the right adapter.
     */
    private void resetUsedCodeState(){
        save_tag_state = CODE_USED;
        type = CODE_USED;
        setActivateClick();
        curPage = 1;
        resetRecyleUsedAdapter();
        getRequestData(true);
    }
    private void resetUseNoCodeState(){
        save_tag_state = CODE_USE_NO;
        type = CODE_USE_NO;
        setActivateNoClick();
        curPage = 1;
        resetRecyleUseNoAdapter();
        getRequestData(true);
    }
    /**
     * Any state other than CODE_USED reloads the unused tab.
     */
    private void resetCurCodeListData(){
        if(save_tag_state == CODE_USED){
            resetUsedCodeState();
        }else{
            resetUseNoCodeState();
        }
    }

    /**
     * Notifies the adapter that matches save_tag_state; any value other than CODE_USED goes to the
     * unused adapter.
     */
    private void notifyAdapter() {
        if (save_tag_state == CODE_USED) {
            assistantActiviteAdapter.notifyDataSetChanged();
        }else{
            assistantActivateNoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Opens the dialog that asks how many new codes to generate; it closes on the close icon, by
     * cancel, or once a valid count is confirmed.
     */
    public void generateCodeListDialog(){
        final TipsDialog tipsSingleDialog = TipsDialog.createPayDialog(this, R.layout.dialog_generate_code_list);
        ImageView img_no_pay_close  = tipsSingleDialog.findViewById(R.id.img_no_pay_close);
        EditText et_dialog_input_code = tipsSingleDialog.findViewById(R.id.et_dialog_input_code);
        TextView tv_dialog_confirm_active = tipsSingleDialog.findViewById(R.id.tv_dialog_confirm_active);
        tv_dialog_confirm_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input_num = et_dialog_input_code.getText().toString().trim();
                if (TextUtils.isEmpty(input_num)) {
                    showToast("请输入个数", Gravity.CENTER);
                    return;
                }
                // The requested count is checked against stockCount from the last info response.
                // The server is not re-queried here.
                if(Integer.parseInt(input_num)>stockCount){
                    showToast("提取数量已大于库存数",Gravity.CENTER);
                    return;
                }
                // The dialog is closed before the request goes out.
                tipsSingleDialog.dismiss();
                // The trimmed text is passed on as typed, not as the parsed number.
                generateCodeList(input_num);
            }
        });
        img_no_pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }
    /**
     * Its success comes back in requestSuccess, which reloads the current tab.
     */
    private void generateCodeList(String code) {
        showProgressDialog();
        mPresenter.generateCodeList(Tools.getInstance().getUserToken(), new GenerateCodeParam(code));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestFailed(String errMsg) {
        super.requestFailed(errMsg);
        // A search the server refused leaves the screen in its current tab's state.
        save_tag_state = type;
    }

    @Override
    public void requestSuccess(String msg) {
        // Shows the server's message, then reloads the current tab so the list and counts match
        // after new codes are generated.
        super.requestSuccess(msg);
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
        resetCurCodeListData();
    }

    /**
     * Copies the tapped code to the clipboard and marks the row as copied.
     */
    private OnItemClickCallback onItemClickCallback=new OnItemSubClick(){
        @Override
        public void onItemClick(int position) {
            super.onItemClick(position);
            // position indexes the shared list the unused adapter shows.
            AssistantActivateBean assistantActivateBean = mActivateUsedList.get(position);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (assistantActivateBean != null) {
                String voucher_no=assistantActivateBean.getVoucher_no();
                if(!TextUtils.isEmpty(voucher_no)){
                    // Copies only the text after the first full-width colon; if there is none,
                    // indexOf gives -1 and the whole string is copied, e.g. "码：ABC" copies "ABC".
                    ClipData clipData = ClipData.newPlainText("示例科技", voucher_no.substring(voucher_no.indexOf("：")+1));
                    clipboardManager.setPrimaryClip(clipData);
                    showToast("激活码已复制", Gravity.CENTER);
                }
            }
            assistantActivateBean.setCopy(true);
            // Redraws the unused list so the copied mark shows.
            assistantActivateNoAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Highlights the used tab and clears the unused tab's background; resource 0 removes the
     * background.
     */
    private void setActivateClick() {
        tv_assistant_activated.setBackgroundResource(R.drawable.shape_rec_solid_blue0098_corner26);
        tv_assistant_activated.setTextColor(getResources().getColor(R.color.white));
        tv_assistant_no_activate.setBackgroundResource(0);
        tv_assistant_no_activate.setTextColor(Color.parseColor("#76787A"));
    }
    private void setActivateNoClick() {
        tv_assistant_activated.setBackgroundResource(0);
        tv_assistant_activated.setTextColor(Color.parseColor("#76787A"));
        tv_assistant_no_activate.setBackgroundResource(R.drawable.shape_rec_solid_blue0098_corner26);
        tv_assistant_no_activate.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The isAdded check keeps a fragment from being added twice or listed twice in fragmentList.
     */
    private void addFragment(Fragment fragment) {
        //判断是否已添加
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_assistant_container, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Hides every other listed fragment, each in its own transaction, then shows the given one.
     */
    private void showFragment(Fragment fragment) {
        //首先隐藏所有fragment
        for (Fragment item : fragmentList) {
            if (item != fragment) {
                getSupportFragmentManager().beginTransaction().hide(item).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }
}
