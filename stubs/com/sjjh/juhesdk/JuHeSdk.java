/*
 * Logs every call and keeps one shared session. onCreate clears it, doJuHeInit marks it ready for
 * a live activity, login needs init and makes random ids, and logout needs a login. Payment
 * answers follow setPayAnswersPaid, and a box-open flag from an intent is held until a listener is
 * set.
 */
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the JuHe sign-in and billing SDK: no server is reached and every call is logged.
 * Init succeeds for a live activity and fails for none or a finishing one; login needs init and
 * makes its own ids, and a login while logged in first reports the old account's logout to the
 * login listener; logout needs a login; pay answers unpaid unless a test's own call to
 * setPayAnswersPaid says otherwise. The box-open listener fires for a launching or new intent with
 * the boolean extra "juhe_open_from_box". onCreate starts a new session.
 */
public class JuHeSdk {
    private static final String TAG = "JuHeSdk";
    private static final String FROM_BOX = "juhe_open_from_box";
    private static final JuHeSdk INSTANCE = new JuHeSdk();
    private boolean hasInit;
    private boolean payAnswersPaid;
    private boolean openedFromBox;
    private JuHeUserInfo user;
    private OnBoxOpenListener boxOpenListener;

    public static JuHeSdk getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the next payments answer paid (true) or unpaid (false).
     */
    public void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }

    public void doJuHeInit(Activity activity, OnInitCallBack callBack) {
        Log.i(TAG, "doJuHeInit");
        if (activity == null || activity.isFinishing()) {
            callBack.onInitFailed("-1", "no activity", "");
            return;
        }
        hasInit = true;
        callBack.onInitSuccess(new JSONObject());
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        Log.i(TAG, "doJuHeLogin");
        if (!hasInit) {
            callBack.onLoginFailed("-1", "not initialised", "");
            return;
        }
        if (user != null) {
            user = null;
            callBack.onLogoutSuccess("switch account");
        }
        user = new JuHeUserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                UUID.randomUUID().toString());
        callBack.onLoginSuccess(user);
    }

    public void doJuHeLogout(OnLogoutCallBack callBack) {
        Log.i(TAG, "doJuHeLogout");
        if (user == null) {
            callBack.onLogoutFailed("not logged in");
            return;
        }
        user = null;
        callBack.onLogoutSuccess("logout");
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, int dataType) {
        Log.i(TAG, "doJuHeSubmitGameData " + dataType + " " + gameData);
    }

    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.i(TAG, "doJuHePay " + payInfo);
        if (payAnswersPaid) {
            callBack.onPaySuccess("paid");
        } else {
            callBack.onPayFailed("-1", "unpaid", "");
        }
    }

    public void setJuHeBoxOpenListener(OnBoxOpenListener listener) {
        boxOpenListener = listener;
        // Replays a flag that arrived before the listener was set, so an early box open still
        // fires.
        openFromBox(null);
    }

    private void openFromBox(Intent intent) {
        if (intent != null && intent.getBooleanExtra(FROM_BOX, false)) {
            openedFromBox = true;
        }
        if (openedFromBox && boxOpenListener != null) {
            openedFromBox = false;
            boxOpenListener.openFromBox();
        }
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        hasInit = false;
        payAnswersPaid = false;
        openedFromBox = false;
        user = null;
        boxOpenListener = null;
        openFromBox(activity.getIntent());
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        openFromBox(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
