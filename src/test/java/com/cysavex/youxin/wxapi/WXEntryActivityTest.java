/*
 * Sends WXEntryActivity a sign-in reply that is built and routed the way the WeChat SDK does it,
 * then checks the HYGameSettings callback text, the toast, and that the activity finishes. answer
 * packs a SendAuth.Resp into a bundle, lets MMessageActV2.send start the activity, takes the
 * recorded intent back and launches it under Robolectric. lastCallBack reads the newest
 * HYGameSettings log line, so each assertion sees the callback of the answer just made.
 */
package com.cysavex.youxin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's login answer, sent as WeChat sends it, reaching wxLoginCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Starts WXEntryActivity with an answer carrying errCode (and code), and returns it.
     */
    private static WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = new Bundle();
        // toBundle copies errCode and code into the bundle that send attaches to the launch
        // intent.
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Robolectric records the start that send makes instead of running it, so the intent is
        // taken back from the application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // handleIntent on the receiving side accepts only intents that carry this token, so it is
        // set before the activity runs.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static String lastCallBack() {
        // An empty log list makes get(-1) throw, so a reply that fires no callback fails the test.
        return ShadowLog.getLogsForTag("HYGameSettings").get(ShadowLog.getLogsForTag("HYGameSettings").size() - 1).msg;
    }

    @Test
    public void grantedLoginHandsTheCodeOn() {
        WXEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK, "c0de");

        assertEquals("wx_app_id", WXEntryActivity.WX_APP_ID);
        assertEquals("wx login code c0de", lastCallBack());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedOrCancelledLoginToastsAndFails() {
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertEquals("用户拒绝授权登录", ShadowToast.getTextOfLatestToast());
        assertEquals("wx login failed 用户拒绝授权登录", lastCallBack());

        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertEquals("用户取消授权登录", ShadowToast.getTextOfLatestToast());
        assertEquals("wx login failed 用户取消授权登录", lastCallBack());
    }

    @Test
    public void otherErrorFailsWithItsCode() {
        assertTrue(answer(BaseResp.ErrCode.ERR_SENT_FAILED, null).isFinishing());
        // Failures other than deny and cancel show no toast and report the bare numeric code after
        // the prefix.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("wx login failed " + BaseResp.ErrCode.ERR_SENT_FAILED, lastCallBack());
    }
}
