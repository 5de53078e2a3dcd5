/*
 * Shows the user's messages as a paged list inside a pull-to-refresh layout. While the fragment is
 * visible, onResume and onHiddenChanged reset page to 1 and request the first page.
 * Pull-to-refresh does the same without the progress dialog, and load-more moves page forward.
 * getRequestData sends the page and the stored token to the presenter. getMessageListSuccess
 * merges the response into messageList, ends the refresh or load-more animation, and switches
 * between the list and the empty text.
 */
package com.evnotro.hxdfoa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplFragment;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.MessageItemAdapter;
import com.evnotro.hxdfoa.mvp.MessageItemBean;
import com.evnotro.hxdfoa.mvp.MessageListData;
import com.evnotro.hxdfoa.mvp.PageParam;
import com.evnotro.hxdfoa.utils.Logger;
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
 * Paged message list with pull-to-refresh and load-more. The adapter is built on messageList, so
 * the list must be changed in place (clear/addAll) and never reassigned.
 */
public class MessageFragment extends BaseImplFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SmartRefreshLayout refreshLayout_msg;
    private RecyclerView rv_message;
    private TextView tv_message_empty;
    private MessageItemAdapter messageItemAdapter;
    private List<MessageItemBean> messageList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is set to 1 on resume, on show and on
     * pull-to-refresh, and raised by one on each load-more. getMessageListSuccess reads it to
     * decide whether to replace the rows or append to them.
     */
    private int page = 1;
    /**
     * Starts true so the first onResume loads. onHiddenChanged keeps it equal to !isHidden, so a
     * resume while hidden sends no request.
     */
    private boolean isFragShow = true;

    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible resume reloads from page 1 and drops any pages that were already appended.
        if(isFragShow){
            page = 1;
            getRequestData(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        Logger.loge("MineFragment","onHiddenChanged");
        isFragShow = !isHidden;
        if(isFragShow){
            page = 1;
            getRequestData(true);
        }
    }

    @Override
    public void getMessageListSuccess(MessageListData messageListBeans) {
        super.getMessageListSuccess(messageListBeans);
        dismissProgressDialog();
        if(messageListBeans != null && messageListBeans.getData() != null){
            // Page 1 means a fresh load, so earlier rows are dropped before the new ones go in;
            // later pages are appended. Example: after two load-mores, page is 3 and the list
            // holds three pages. A pull-to-refresh then sets page to 1, so the next response
            // replaces all three pages with one.
            if(page == 1 && messageList.size() > 0){
                messageList.clear();
            }
            messageList.addAll(messageListBeans.getData());
            messageItemAdapter.notifyDataSetChanged();
            // A pull-to-refresh ends with finishRefresh. Any other response is treated as the end
            // of a load-more. An empty page marks no more data, and the footer stops asking for
            // more until getRequestData resets it at page 1.
            if(refreshLayout_msg.isRefreshing()){
                refreshLayout_msg.finishRefresh();
            }else {
                if(messageListBeans.getData() != null && messageListBeans.getData().size() > 0){
                    refreshLayout_msg.finishLoadMore();
                }else {
                    refreshLayout_msg.finishLoadMoreWithNoMoreData();
                }
            }
            // The empty text replaces the whole refresh layout, so pull-to-refresh can't be used
            // while the list is empty. A later resume or show is what reloads it.
            if(messageList.size() == 0){
                refreshLayout_msg.setVisibility(View.GONE);
                tv_message_empty.setVisibility(View.VISIBLE);
            }else {
                refreshLayout_msg.setVisibility(View.VISIBLE);
                tv_message_empty.setVisibility(View.GONE);
            }
        }else {
            // A null response or null data changes neither the list nor the views; it only stops
            // load-more.
            refreshLayout_msg.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    protected void onCreatedInitView(View view) {
        refreshLayout_msg = view.findViewById(R.id.refreshLayout_msg);
        rv_message = view.findViewById(R.id.rv_message);
        tv_message_empty = view.findViewById(R.id.tv_message_empty);

        messageItemAdapter = new MessageItemAdapter(getActivity(),messageList);

        rv_message.setAdapter(messageItemAdapter);

        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        header.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_msg.setRefreshHeader(header);

        refreshLayout_msg.setEnableRefresh(true);
        // Load-more stays off while the rows don't fill the screen, so a short first page can't
        // trigger a second request.
        refreshLayout_msg.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_msg.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout_msg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //不显示进度条，刷新
                page = 1;
                getRequestData(false);
            }
        });
        refreshLayout_msg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request goes out, so getMessageListSuccess sees a
                // page above 1 and appends.
                page ++;
                getRequestData(true);
            }
        });
    }

    /**
     * showPross decides whether the progress dialog opens; the success handler dismisses it in
     * both cases.
     */
    private void getRequestData(boolean showPross){
        if(showPross){
            showProgressDialog();
        }
        if(page == 1){
            // A reload from page 1 lets load-more reach the later pages again.
            refreshLayout_msg.setNoMoreData(false);
        }

        // The token is read from the Tools instance on each call, and the result comes back
        // through getMessageListSuccess.
        mPresenter.getMessageList(Tools.getInstance().getUserToken(),new PageParam(page));
    }

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates.
        return R.layout.fragment_message;
    }
}
