/*
 * Takes WeChat's reply to a login request, exchanges the authorization code for the user's profile
 * over HTTP and stores it for the login screen. onCreate passes the launching intent to the SDK,
 * which calls onResp. A reply that is not an auth reply, or that failed, just closes the screen.
 * On success a worker thread turns the code into an access token and openid, then turns those into
 * a profile. The UI thread then stores the profile and finishes.
 */
package com.evnotro.hxdfoa.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.bean.WechatBean;
import com.evnotro.hxdfoa.utils.Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信回调：授权成功后用 code 换取微信用户信息，存入 Tools (登录类型 1) 后关闭，LoginActivity.onResume 继续登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APP_ID, false).handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        final String code = ((SendAuth.Resp) baseResp).code;
        final String api = getString(R.string.wechat_api_url);
        // The network calls cannot run on the main thread, so they run on a plain thread and
        // return through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WechatBean bean = null;
                try {
                    JsonObject token = get(api + "oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                            + "&code=" + code + "&grant_type=authorization_code");
                    JsonObject info = get(api + "userinfo?access_token=" + token.get("access_token").getAsString()
                            + "&openid=" + token.get("openid").getAsString());
                    bean = new WechatBean();
                    // A missing field makes get return null and the getAs call throw; the catch
                    // below turns that into "store nothing".
                    bean.setOpenid(info.get("openid").getAsString());
                    bean.setWechatNickName(info.get("nickname").getAsString());
                    bean.setSex(info.get("sex").getAsInt());
                    bean.setHeadimgurl(info.get("headimgurl").getAsString());
                    bean.setUnionid(info.get("unionid").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                // Copied into a final local because bean is reassigned and so cannot be captured
                // by the inner Runnable.
                final WechatBean result = bean;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Tools.getInstance().setWechatBean(result);
                            Tools.getInstance().setLoginType(1);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Opens a GET connection and parses the body as one JSON object, disconnecting in every case.
     * An error status of 400 or above makes getInputStream throw.
     */
    private static JsonObject get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            return JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).getAsJsonObject();
        } finally {
            conn.disconnect();
        }
    }
}
