/*
 * Receives the result of a WeChat sign-in through the WeChat Open SDK. onCreate builds an IWXAPI
 * for an app id read from the manifest meta-data and passes the launching intent to it, and the
 * SDK then calls onReq or onResp on this activity. onResp reports the outcome to the login
 * callback held by HYGameSettings.instance(), and all four of its branches finish the activity, so
 * it closes once a response arrives.
 */
package com.cysavex.youxin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.huanyu.tools.HYGameAppInfo;
import com.huanyu.utils.HYGameSettings;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>文件描述：微信登录回调</p>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "wechat";
    //名字,头像等用户信息
    public static String nickname, headImgUrl, openid, accessToken, unionId;
    /**
     * Empty until onCreate fills it from meta-data, so static readers see a value only after this
     * activity has been created at least once.
     */
    public static String WX_APP_ID = "";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "WXEntryActivity   onCreate");

        WX_APP_ID = HYGameAppInfo.getMetaData(this, "GGOD_WX_APPID");
        // Passing true as the last argument asks the SDK to check the app signature before the api
        // is used.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // The activity must be registered as the launch target of the callback intent;
        // handleIntent parses that intent and dispatches to onReq or onResp on this same object.
        api.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: " + baseReq.openId + ", " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: " + baseResp.errStr);
        Log.d(TAG, "onResp: 错误码" + baseResp.errCode);

        // A denied or cancelled login gets both a toast and a fixed failure message, while any
        // other non-OK code reaches the callback without a toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success the response is treated as an auth reply, and its one-time code is
                // what the login callback receives.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.d(TAG, "fhws code received");
                HYGameSettings.instance().wxLoginCallBack.onLoginSuccess(code);
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权登录", Toast.LENGTH_SHORT).show();
                HYGameSettings.instance().wxLoginCallBack.onLoginFail("用户拒绝授权登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权登录", Toast.LENGTH_SHORT).show();
                HYGameSettings.instance().wxLoginCallBack.onLoginFail("用户取消授权登录");
                finish();
                break;
            default:
                // The numeric code is sent as plain text, so errCode 3 arrives as "3".
                HYGameSettings.instance().wxLoginCallBack.onLoginFail(baseResp.errCode + "");
                finish();
                break;
        }
    }
}
