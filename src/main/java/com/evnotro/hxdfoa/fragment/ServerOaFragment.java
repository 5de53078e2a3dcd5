/*
 * Shows a dashboard of sales and stock figures, a search box for courses and students, and links
 * to related screens. Every resume or show while visible calls getData, which asks the presenter
 * for the dashboard only when a token exists. getServerOaInfoSuccess writes the figures to the
 * text views and saves two values on the Tools instance. A keyboard search goes through
 * searchCourOrStudent, and searchCourOrStudentSuccess refills searchList and switches between the
 * result list and the empty group. Tapping a result opens SearchOpenActivity for either a member
 * or a course.
 */
package com.evnotro.hxdfoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplFragment;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.activity.AssistantActivity;
import com.evnotro.hxdfoa.activity.MaterialActivity;
import com.evnotro.hxdfoa.activity.PublicCourseActivity;
import com.evnotro.hxdfoa.activity.SearchOpenActivity;
import com.evnotro.hxdfoa.activity.StatisticsStudentActivity;
import com.evnotro.hxdfoa.activity.TeamActivity;
import com.evnotro.hxdfoa.adapter.SearchResultAdapter;
import com.evnotro.hxdfoa.listener.OnCustomClickListener;
import com.evnotro.hxdfoa.mvp.SearchParam;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectBean;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectResult;
import com.evnotro.hxdfoa.mvp.ServerOaInfoBean;
import com.evnotro.hxdfoa.utils.EngineStartAct;
import com.evnotro.hxdfoa.utils.Logger;
import com.evnotro.hxdfoa.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link ServerOaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServerOaFragment extends BaseImplFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * These are found in onCreatedInitView. The figure views are filled by getServerOaInfoSuccess,
     * and the link views get listeners in initListener.
     */
    private TextView tv_server_type, tv_oa_operate, tv_oa_today_price, tv_oa_today_sales,
            tv_oa_month_price, tv_oa_last_month_price, tv_oa_sales_surplus,
            tv_server_statistics, tv_server_team, tv_server_expend, tv_server_material, tv_sales_count;
    private EditText edit_server_search;
    private RecyclerView rv_search_result;
    private Group group_server_empty;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Backs the search adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<SearchStuOrSubjectBean> searchList = new ArrayList<>();
    /**
     * Starts true so the first onResume loads. onHiddenChanged sets it to !isHidden, so a resume
     * while hidden skips the reload.
     */
    private boolean isFragShow = true;

    /**
     * Sends a tapped search result to SearchOpenActivity. A non-empty member id marks a student
     * row, sent as cur_role_type 1 with memberId. Otherwise the row is treated as a course, sent
     * as cur_role_type 2 with courseID. For example, a row whose member id is empty goes down the
     * course branch whatever else it holds. A null row opens nothing.
     */
    private OnCustomClickListener.OnItemClickCallback onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<SearchStuOrSubjectBean>() {
        @Override
        public void onItemClick(int posi, SearchStuOrSubjectBean clickBean) {
            if (clickBean != null) {
                Intent intent = new Intent(getActivity(), SearchOpenActivity.class);
                if (!TextUtils.isEmpty(clickBean.getMember_id())) {
                    intent.putExtra("cur_role_type", 1);
                    intent.putExtra("memberId", clickBean.getMember_id());

                } else {
                    intent.putExtra("cur_role_type", 2);
                    intent.putExtra("courseID", clickBean.getCourse_id());
                }
                startActivity(intent);
            }
        }

        // The checked-state variant does nothing in this screen.
        @Override
        public void onItemClick(int posi, SearchStuOrSubjectBean clickBean, boolean isCheck) {

        }
    };

    public ServerOaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServerOaFragment.
     */
    public static ServerOaFragment newInstance(String param1, String param2) {
        ServerOaFragment fragment = new ServerOaFragment();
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
        return inflater.inflate(R.layout.activity_server_oa, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible resume refreshes the dashboard, so figures changed on a screen opened from
        // here show up on return.
        if(isFragShow){
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        Logger.loge("MineFragment","onHiddenChanged");
        isFragShow = !isHidden;
        if(isFragShow){
            getData();
        }
    }

    /**
     * Reloads the dashboard figures on every resume or show. The presenter is called, with the
     * progress dialog, only when a token exists.
     */
    protected void getData() {
        if (isTokenExist()) {
            showProgressDialog();
            mPresenter.getServerOaInfo(Tools.getInstance().getUserToken());
        }
    }

    @Override
    public void getServerOaInfoSuccess(ServerOaInfoBean serverOaInfoBean) {
        super.getServerOaInfoSuccess(serverOaInfoBean);
        dismissProgressDialog();
        // A null bean leaves the previous figures and the stored Tools values unchanged.
        if (serverOaInfoBean != null) {
            tv_oa_today_price.setText(serverOaInfoBean.getTodaycount());
            tv_oa_month_price.setText(serverOaInfoBean.getMonthcount());
            tv_oa_last_month_price.setText(serverOaInfoBean.getLastmonthcount());
            // The stock count is turned into a string by concatenation before setText; the other
            // figures are passed as returned.
            tv_oa_sales_surplus.setText(serverOaInfoBean.getStockcount() + "");

            // These two response values are kept on the shared Tools instance, so they outlast
            // this fragment's views; each successful load overwrites them.
            Tools.getInstance().setAddservicers(serverOaInfoBean.getAddservicers());
            Tools.getInstance().setAddstock(serverOaInfoBean.getAddstock());

        }
    }

    @Override
    protected void initListener() {
        tv_oa_operate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                new EngineStartAct().startToAgreeemntAct(getActivity(),4);
            }
        });

        tv_oa_today_sales.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                new EngineStartAct().startToSalesRecordAct(getActivity(),0);

            }
        });

        tv_sales_count.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssistantActivity.class);
                startActivity(intent);
            }
        });

        tv_server_statistics.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StatisticsStudentActivity.class);
                startActivity(intent);
            }
        });

        tv_server_team.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeamActivity.class);
                startActivity(intent);
            }
        });

        tv_server_expend.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublicCourseActivity.class);
                startActivity(intent);
            }
        });

        tv_server_material.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MaterialActivity.class);
                startActivity(intent);
            }
        });

        // Covers both the keyboard's search action and a hardware search key. event is null for
        // plain editor actions, which is why it is checked before use.
        edit_server_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                         @Override
                                                         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                             if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                                                     (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                                                                 // The keyword is trimmed, so "  math " is sent as
                                                                 // "math" and a whitespace-only entry counts as
                                                                 // empty.
                                                                 String keyword = edit_server_search.getText().toString().trim();
                                                                 if (TextUtils.isEmpty(keyword)) {
                                                                     showLToastGravity("请输入你要搜索的课程");
                                                                     // For an empty keyword, returning false reports the
                                                                     // action as unhandled after the toast, and no
                                                                     // request is sent.
                                                                     return false;
                                                                 } else {
                                                                     searchCourOrStudent(keyword);
                                                                 }
                                                             }
                                                             // Any other action, and every search that was sent,
                                                             // returns true and is consumed.
                                                             return true;
                                                         }
                                                     }
        );

    }

    /**
     * Opens the progress dialog, which searchCourOrStudentSuccess closes, and sends the keyword
     * with the stored token.
     */
    private void searchCourOrStudent(String keyword) {
        showProgressDialog();
        mPresenter.searchCourOrStudent(Tools.getInstance().getUserToken(), new SearchParam(keyword));
    }

    @Override
    public void searchCourOrStudentSuccess(SearchStuOrSubjectResult result) {
        super.searchCourOrStudentSuccess(result);
        // The dialog is closed before the result is checked, so it closes whether or not anything
        // was found.
        dismissProgressDialog();
        // Old results are cleared before the response is checked. A null or empty result
        // therefore leaves an empty list hidden behind the empty group.
        if(searchList.size() > 0){
            searchList.clear();
        }
        // Only a non-empty list is shown. setType is called before notifyDataSetChanged so the
        // redraw uses the type of this result.
        if(result != null && result.getInfo() != null && result.getInfo().size() > 0){
            searchList.addAll(result.getInfo());
            searchResultAdapter.setType(result.getType());
            searchResultAdapter.notifyDataSetChanged();
            rv_search_result.setVisibility(View.VISIBLE);
            group_server_empty.setVisibility(View.GONE);
        }else {
            rv_search_result.setVisibility(View.GONE);
            group_server_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreatedInitView(View view) {
        tv_server_type = view.findViewById(R.id.tv_server_type);
        tv_oa_operate = view.findViewById(R.id.tv_oa_operate);
        tv_oa_today_price = view.findViewById(R.id.tv_oa_today_price);
        tv_oa_today_sales = view.findViewById(R.id.tv_oa_today_sales);
        tv_oa_month_price = view.findViewById(R.id.tv_oa_month_price);
        tv_oa_last_month_price = view.findViewById(R.id.tv_oa_last_month_price);
        tv_oa_sales_surplus = view.findViewById(R.id.tv_oa_sales_surplus);
        edit_server_search = view.findViewById(R.id.edit_server_search);
        tv_server_statistics = view.findViewById(R.id.tv_server_statistics);
        tv_server_team = view.findViewById(R.id.tv_server_team);
        tv_server_expend = view.findViewById(R.id.tv_server_expend);
        tv_server_material = view.findViewById(R.id.tv_server_material);
        tv_sales_count = view.findViewById(R.id.tv_sales_count);
        rv_search_result = view.findViewById(R.id.rv_search_result);
        group_server_empty = view.findViewById(R.id.group_server_empty);
        // The adapter shares searchList and the click callback, so taps on result rows reach
        // onItemClickCallback.
        searchResultAdapter = new SearchResultAdapter(getActivity(), searchList, onItemClickCallback);
        rv_search_result.setAdapter(searchResultAdapter);

        // isoa 3 gets its own label and hides the team link. Value 2 and every other value get the
        // same label and keep the link. The role comes from the user bean stored in Tools, not
        // from the dashboard response.
        if (Tools.getInstance().getUserBean(getActivity()).getIsoa() == 3) {
            tv_server_type.setText("服务商");
            tv_server_team.setVisibility(View.GONE);
        } else if (Tools.getInstance().getUserBean(getActivity()).getIsoa() == 2) {
            tv_server_type.setText("运营商");
        } else {
            tv_server_type.setText("运营商");
        }

    }

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates.
        return R.layout.activity_server_oa;
    }
}
