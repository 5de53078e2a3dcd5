/*
 * Process-wide holder of login state; getInstance lazily creates one shared object. The user and a
 * first-alert flag are stored in the private preferences file "hxdfoa_user", with the user kept as
 * Gson JSON under "user" and re-read on every access. The WeChat bean, the login type and the two
 * counters live only in fields and reset when the process ends.
 */
package com.evnotro.hxdfoa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnotro.hxdfoa.BaseApplication;
import com.evnotro.hxdfoa.bean.UserBean;
import com.evnotro.hxdfoa.bean.WechatBean;
import com.google.gson.Gson;

/**
 * 登录信息存SharedPreferences；微信授权信息与首页数值只在内存
 */
public class Tools {

    private static final String SP_NAME = "hxdfoa_user";
    private static final String KEY_USER = "user";
    private static final String KEY_FIRST_ALERT_BIND = "first_alert_bind";

    private static Tools instance;

    private WechatBean wechatBean = new WechatBean();
    private int loginType;
    private int addservicers;
    private int addstock;

    public static synchronized Tools getInstance() {
        if (instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void loginSuccess(Context context, UserBean userBean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getUserBean already sees the new user.
        sp(context).edit().putString(KEY_USER, new Gson().toJson(userBean)).apply();
    }

    public UserBean getUserBean(Context context) {
        String json = sp(context).getString(KEY_USER, null);
        // Never returns null: when no user is stored, or the JSON parses to null, it returns a new
        // empty UserBean.
        UserBean userBean = json == null ? null : new Gson().fromJson(json, UserBean.class);
        return userBean == null ? new UserBean() : userBean;
    }

    public String getUserToken() {
        String token = getUserBean(BaseApplication.context).getMembertoken();
        // Before login or after logout, the token is "" rather than null.
        return token == null ? "" : token;
    }

    public void updateUserPhoneToSp(Context context, String phone) {
        // This is a read-modify-write: the other stored fields are kept and only the phone
        // changes.
        UserBean userBean = getUserBean(context);
        userBean.setMobile(phone);
        loginSuccess(context, userBean);
    }

    public void logout(Context context) {
        sp(context).edit().remove(KEY_USER).apply();
    }

    public boolean getFirstAlertBind(Context context) {
        return sp(context).getBoolean(KEY_FIRST_ALERT_BIND, false);
    }

    public void setFirstAlertBind(Context context, boolean firstAlertBind) {
        sp(context).edit().putBoolean(KEY_FIRST_ALERT_BIND, firstAlertBind).apply();
    }

    public WechatBean getWechatBean() {
        return wechatBean;
    }

    public void setWechatBean(WechatBean wechatBean) {
        // A null argument becomes an empty bean, so getWechatBean never returns null.
        this.wechatBean = wechatBean == null ? new WechatBean() : wechatBean;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setAddservicers(int addservicers) {
        this.addservicers = addservicers;
    }

    public void setAddstock(int addstock) {
        this.addstock = addstock;
    }

    public int getAddstock() {
        return addstock;
    }
}
