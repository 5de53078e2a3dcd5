/*
 * Starts the agreement screen or the sales record screen, passing the given type under the extra
 * key "type". Both screens read that key back with a default of 0. These are instance methods, so
 * callers need an EngineStartAct object.
 */
package com.evnotro.hxdfoa.utils;

import android.app.Activity;
import android.content.Intent;

import com.evnotro.hxdfoa.activity.AgreementActivity;
import com.evnotro.hxdfoa.activity.SalesRecordActivity;

/**
 * 页面跳转
 */
public class EngineStartAct {

    /**
     * 协议页 type: 0用户协议 1隐私政策 4操作说明
     */
    public void startToAgreeemntAct(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 业绩记录列表
     */
    public void startToSalesRecordAct(Activity activity, int type) {
        Intent intent = new Intent(activity, SalesRecordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
