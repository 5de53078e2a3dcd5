package stubs;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.evnotro.hxdfoa.R;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the WeChat app: answers a sign-in request by delivering WeChat's SendAuth.Resp to
 * the app's WXEntryActivity the way WeChat does (MMessageActV2 from WeChat's package name).
 * The code comes from the WeChat OAuth stand-in served by AppServer ({wechat_api_url}stub/authorize).
 */
public class WeChatApp {

    /** The user approves: a fresh code for this openid is sent with errCode 0. */
    public static boolean approve(Context app, String openid, String state) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(app.getString(R.string.wechat_api_url)
                + "stub/authorize?openid=" + openid).openConnection();
        String code;
        try {
            code = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))
                    .getAsJsonObject().get("code").getAsString();
        } finally {
            conn.disconnect();
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return deliver(app, resp);
    }

    /** The user cancels the sign-in. */
    public static boolean cancel(Context app) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        return deliver(app, resp);
    }

    private static boolean deliver(Context app, SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = "com.evnotro.hxdfoa.wxapi.WXEntryActivity";
        args.bundle = bundle;
        Context wechat = new ContextWrapper(app.getApplicationContext()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        return MMessageActV2.send(wechat, args);
    }
}
