/*
 * Lets a user search for courses or members in order to open a course. The cur_role_type intent
 * extra sets the mode: role 1 searches courses for the memberId it was given, and role 2 searches
 * members for the courseID it was given. Input from the search button or the keyboard's search
 * action goes through callbackSearch, which checks it against the role before getData asks the
 * presenter to search. Results fill searchList, which SearchResultAdapter shows. Tapping a row
 * sends confirmOpenCourse, and requestSuccess then shows a dialog whose button closes the screen.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.SearchResultAdapter;
import com.evnotro.hxdfoa.listener.OnCustomClickListener;
import com.evnotro.hxdfoa.mvp.ConfirmOpenParam;
import com.evnotro.hxdfoa.mvp.SearchParam;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectBean;
import com.evnotro.hxdfoa.mvp.SearchStuOrSubjectResult;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchOpenActivity extends BaseImplActivity {

    private EditText edit_more_input_search;
    private ImageView img_more_search;
    private RecyclerView rv_search_open;
    /**
     * The adapter gets this same list in initView, so it is cleared and refilled in place rather
     * than replaced; a new list would never reach the adapter.
     */
    private List<SearchStuOrSubjectBean> searchList = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;

    private final int CUR_ROLE_STUDENT = 1;        //用户端
    private final int CUR_ROLE_COURSE = 2;         //老师端

    private int cur_role_type;                    //1用户端   2老师端
    /**
     * Set in initView according to the role; it serves as the field hint and as the toast shown
     * when input is empty or fails the role check.
     */
    private String hintStr;
    private String cur_role_student_id;   //用户端memberId
    private String cur_role_course_id;    //老师端courseId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initListener() {
        img_more_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackSearch();
            }
        });
        // Handles both the soft keyboard's search action and a hardware search key. Returning true
        // consumes every editor action, so other actions do nothing here.
        edit_more_input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    callbackSearch();
                }
                return true;
            }
        });

    }

    /**
     * Input is trimmed first, so whitespace-only input counts as empty. Role 1 rejects all-digit
     * text and role 2 rejects anything with a non-digit: "10086" fails for role 1 but passes for
     * role 2, while "math" passes only for role 1. Any other role value skips the check.
     */
    private void callbackSearch() {
        String search_input = edit_more_input_search.getText().toString().trim();
        if (TextUtils.isEmpty(search_input)) {
            showToast(hintStr);
            return;
        }
        if (cur_role_type == CUR_ROLE_STUDENT) {
            if (checkNumber(search_input)) {
                showToast(hintStr, Gravity.CENTER);
                return;
            }
        } else if (cur_role_type == CUR_ROLE_COURSE) {
            if (!checkNumber(search_input)) {
                showToast(hintStr, Gravity.CENTER);
                return;
            }
        }
        getData(search_input);
    }

    /**
     * True when the whole string is ASCII digits. The pattern also matches "", but callbackSearch
     * rejects empty input before calling this.
     */
    private boolean checkNumber(String numberStr) {
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(numberStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    private void getData(String input) {
        showProgressDialog();
        mPresenter.searchCourOrStudent(Tools.getInstance().getUserToken(), new SearchParam(input));
    }

    @Override
    protected void initialData() {
        Intent intent = getIntent();
        // Defaults to role 1 when the extra is missing. initView reads this value to set the hint;
        // if initView ran before initialData, the field would still be 0, neither role branch
        // there would run, and hintStr would stay null.
        cur_role_type = intent.getIntExtra("cur_role_type", CUR_ROLE_STUDENT);
        cur_role_student_id = intent.getStringExtra("memberId");
        cur_role_course_id = intent.getStringExtra("courseID");
    }

    @Override
    public void searchCourOrStudentSuccess(SearchStuOrSubjectResult data) {
        super.searchCourOrStudentSuccess(data);
        dismissProgressDialog();
        // Old results are dropped before each new result set is added, so results never pile up
        // across queries.
        if (searchList.size() > 0) {
            searchList.clear();
        }
        if (data != null && data.getInfo() != null) {
            searchList.addAll(data.getInfo());
            searchResultAdapter.notifyDataSetChanged();
            rv_search_open.setVisibility(View.VISIBLE);
        } else {
            // A null response or null info hides the list instead of showing it.
            rv_search_open.setVisibility(View.GONE);
        }
    }
    @Override
    public void requestSuccess(String data) {
        super.requestSuccess(data);
        dismissProgressDialog();
        confirmPayDialog();
    }

    public void confirmPayDialog() {
        // The button dismisses the dialog and then finishes the activity. Because the dialog is
        // cancelable, the back key only dismisses it and leaves the search screen open.
        final TipsDialog tipsSingleDialog = TipsDialog.createPayDialog(this, R.layout.dialog_confirm_open);
        TextView tv_confirm_back = tipsSingleDialog.findViewById(R.id.tv_confirm_back);
        tv_confirm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                finish();
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    protected void initView() {
        edit_more_input_search = findViewById(R.id.edit_more_input_search);
        img_more_search = findViewById(R.id.img_more_search);
        rv_search_open = findViewById(R.id.rv_search_open);

        searchResultAdapter = new SearchResultAdapter(this, searchList, onItemClickCallback);
        rv_search_open.setAdapter(searchResultAdapter);

        // Role 1 uses adapter type 3 with a free-text hint. Role 2 uses type 4 and a numeric
        // keyboard, which matches the digits-only rule in callbackSearch.
        if (cur_role_type == CUR_ROLE_STUDENT) {
            searchResultAdapter.setType(3);
            hintStr = "请输入你要开通的课程";
            edit_more_input_search.setHint(hintStr);
        } else if (cur_role_type == CUR_ROLE_COURSE) {
            searchResultAdapter.setType(4);
            hintStr = "请输入学员ID";
            edit_more_input_search.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_more_input_search.setHint(hintStr);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_open;
    }

    OnCustomClickListener.OnItemClickCallback onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<SearchStuOrSubjectBean>() {//点击列表
        @Override
        public void onItemClick(int pos, SearchStuOrSubjectBean item) {
            showProgressDialog();
            // The open request pairs a course with a member. Role 1 takes the course from the
            // tapped row and uses its own memberId; role 2 uses its own courseID and takes the
            // member from the tapped row.
            if (cur_role_type == CUR_ROLE_STUDENT) {
                mPresenter.confirmOpenCourse(Tools.getInstance().getUserToken(), new ConfirmOpenParam(item.getCourse_id(), cur_role_student_id));
            } else if (cur_role_type == CUR_ROLE_COURSE) {
                mPresenter.confirmOpenCourse(Tools.getInstance().getUserToken(), new ConfirmOpenParam(cur_role_course_id, item.getMember_id()));
            }
        }

        @Override
        public void onItemClick(int pos, SearchStuOrSubjectBean item, boolean childClick) {

        }

    };

}
