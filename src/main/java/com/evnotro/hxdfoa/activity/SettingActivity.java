/*
 * A settings screen whose rows check for a new version, open the user or privacy agreement, report
 * a cleared cache, and sign out. initView binds the rows and initListener wires their clicks. The
 * version row asks the presenter, and checkNewVersionSuccess reports the answer as an update
 * dialog or a toast. Logout and unsubscribe both run clearAccount.
 */
package com.evnotro.hxdfoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evnotro.hxdfoa.BaseApplication;
import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.listener.OnDialogClickListener;
import com.evnotro.hxdfoa.mvp.NewVersionBean;
import com.evnotro.hxdfoa.mvp.NewVersionParam;
import com.evnotro.hxdfoa.utils.EngineStartAct;
import com.evnotro.hxdfoa.utils.Tools;

public class SettingActivity extends BaseImplActivity {

    private TextView tv_set_version, tv_set_private_protocol, tv_set_user_protocol, tv_set_clear_cache, tv_set_logout, tv_set_unsubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        tv_set_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Sends platform "android" and version "1.2" as given. The answer comes back
                // through checkNewVersionSuccess, which also closes the progress dialog shown
                // here.
                mPresenter.checkNewVersion(new NewVersionParam("android", "1.2"));
            }
        });
        tv_set_private_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument selects the agreement: 1 comes from the privacy row and 0
                // from the user-agreement row.
                new EngineStartAct().startToAgreeemntAct(SettingActivity.this, 1);
            }
        });
        tv_set_user_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EngineStartAct().startToAgreeemntAct(SettingActivity.this, 0);
            }
        });
        tv_set_clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("缓存清除成功", Gravity.CENTER);
            }
        });
        tv_set_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAccount();
            }
        });
        tv_set_unsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAccount();
            }
        });
    }

    /**
     * Clears the stored login through Tools, lets BaseApplication handle its other activities,
     * opens LoginActivity, finishes this screen and then clears the activity list. Login is
     * started before this screen finishes, so there is always a screen to show.
     */
    private void clearAccount() {
        Tools.getInstance().logout(this);
        BaseApplication.instance.exitOther();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        BaseApplication.instance.clearActList();
    }


    @Override
    public void checkNewVersionSuccess(NewVersionBean data) {
        super.checkNewVersionSuccess(data);
        dismissProgressDialog();
        // An update is offered only when the response carries a non-empty link. A null response or
        // a blank link is reported as already up to date.
        if (data != null && !TextUtils.isEmpty(data.getLink())) {
            confirmUpdateDialog(data.getLink(), "检测到新版本，是否更新", "确定", "取消", new OnDialogClickListener() {
                @Override
                public void onDialogClick() {

                }

                @Override
                public void onDialogCancel() {

                }
            });
        } else {
            showToast("当前已是最新版本", Gravity.CENTER);
        }
    }

    @Override
    protected void initView() {
        tv_set_version = findViewById(R.id.tv_set_version);
        tv_set_private_protocol = findViewById(R.id.tv_set_private_protocol);
        tv_set_user_protocol = findViewById(R.id.tv_set_user_protocol);
        tv_set_clear_cache = findViewById(R.id.tv_set_clear_cache);
        tv_set_logout = findViewById(R.id.tv_set_logout);
        tv_set_unsubscribe = findViewById(R.id.tv_set_unsubscribe);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }
}
