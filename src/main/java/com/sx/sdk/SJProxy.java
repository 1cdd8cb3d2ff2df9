/*
 * Connects the game's SDKProxy calls to JuHeSdk and reports results back to the game as small JSON
 * strings, each sent through SDKManager under a name such as "SDKInit", "Login", "LogoutSucess" or
 * "LoginFromBox". onCreate must run first, because it stores the Activity that every later call
 * uses for toasts, UI-thread posting and init. Role and payment calls take JSON strings from the
 * game, map their keys onto JuHe data objects and submit them on the UI thread. A box-open event
 * is held in a flag until init succeeds, and the lifecycle methods pass straight through to
 * JuHeSdk.
 */
package com.sx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.hydata.HyData;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import org.json.JSONObject;

import java.math.BigDecimal;

public class SJProxy implements SDKProxy {
    /**
     * Null until onCreate stores it; SDKInit, the role calls and Pay all dereference it, so
     * calling them before onCreate throws.
     */
    private Activity activity;
    /**
     * Set only by a successful init. Together with openedFromBox it lets a box-open event that
     * arrives before init be held back and sent later.
     */
    private boolean sdkHasInit = false;
    /**
     * Set by the box-open listener only when the event arrives before init; onInitSuccess reads it
     * to send the held event.
     */
    private boolean openedFromBox = false;

    @Override
    public void SDKInit(String params) {
        // params is not used. The result arrives later through this callback, so SDKInit returns
        // before init is known to have worked.
        JuHeSdk.getInstance().doJuHeInit(activity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject jsonObject) {
                // 初始化成功啦
                sdkHasInit = true;
                // sdkHasInit is already true here, so a box event arriving after this point is
                // sent directly by the listener instead of being held.
                if (openedFromBox) {
                    SendGameBoxOpen();
                }
                System.out.println("初始化成功");

                try {
                    // HyData is started only after JuHe init succeeds. Its preset "zl_device_id"
                    // becomes DeviceId, and if that key is missing getString throws, so the game
                    // gets no SDKInit message and the error is only printed.
                    HyData.init(activity, "0");
                    JSONObject preProperty = HyData.getPreSetProperty();
                    String deviceId = preProperty.getString("zl_device_id");
                    //调用游戏
                    JSONObject js = new JSONObject();
                    js.put("ErrorCode", 0);
                    js.put("DeviceId", deviceId);
                    String data = js.toString();
                    // Sends, for example, {"ErrorCode":0,"DeviceId":"abc"} under the name
                    // "SDKInit".
                    SDKManager.Instance().CallGame(SDKManager.Instance().ToCallGameData("SDKInit", data)); //通知游戏
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }

            @Override
            public void onInitFailed(String s, String s1, String s2) {
                // 初始化失败啦
                System.out.println("初始化失败");
                // On failure only a toast is shown; no SDKInit message reaches the game.
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void Login(String params) {
        // params is not used. This login callback also reports logout success, which goes through
        // the same doLogoutInternal as Logout, so the game sees one message for both.
        JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
            @Override
            public void onLoginSuccess(JuHeUserInfo juHeUserInfo) {
                // 登录成功啦
                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                try {
                    //调用游戏
                    JSONObject js = new JSONObject();
                    js.put("ErrorCode", 0);
                    js.put("UserId", juHeUserInfo.getJuhe_userid());
                    js.put("Token", juHeUserInfo.getJuhe_token());
                    js.put("ChannelUserID", juHeUserInfo.getChannel_userid());
                    // Milliseconds since the epoch at the moment the login callback runs, not the
                    // server's login time.
                    js.put("DateTime", System.currentTimeMillis());
                    String data = js.toString();
                    SDKManager.Instance().CallGame(SDKManager.Instance().ToCallGameData("Login", data)); //通知游戏
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }

            // Only a toast; the game receives no Login message on failure.
            @Override
            public void onLoginFailed(String s, String s1, String s2) {
                // 登录失败啦
                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogoutSuccess(String s) {
                // 游戏登出(注销账号)成功，通知游戏
                doLogoutInternal();
            }
        });
    }

    /**
     * Sends {"Logout":1} under the name "LogoutSucess" exactly as spelled, so the game side must
     * match that spelling. Login's callback and Logout both end here.
     */
    private void doLogoutInternal() {
        try {
            JSONObject js = new JSONObject();
            js.put("Logout", 1);
            String data = js.toString();
            SDKManager.Instance().CallGame(SDKManager.Instance().ToCallGameData("LogoutSucess", data)); //通知游戏
        } catch (Exception e) {

        }
    }

    /**
     * info must hold every key read below. A missing key throws before the submit, so nothing is
     * sent and the error is only printed. This runs on the UI thread.
     */
    @Override
    public void CreateRole(final String info) {
        //提交游戏数据
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject gamedata = new JSONObject(info);
                    JuHeGameData gameData = new JuHeGameData();
                    gameData.setRoleCreateTime(gamedata.getString("CreateTime"));      //创建角色时间
                    gameData.setRoleId(gamedata.getString("RoleID"));               //角色ID
                    gameData.setRoleLevel(gamedata.getString("RoleLv"));             //角色等级
                    gameData.setRoleName(gamedata.getString("RoleName"));             //角色名字
                    gameData.setServerId(gamedata.getString("ServerID"));             //服务器ID
                    gameData.setServerName(gamedata.getString("ServerName"));           //服务器名称
                    gameData.setRoleVip(gamedata.getString("VipLv"));             //角色VIP等级

                    //特殊字段
                    gameData.setRolePower(gamedata.getString("FightNum"));             //角色战力
                    gameData.setRoleParty(gamedata.getString("Gang"));           //角色帮派
                    gameData.setRoleBalance(gamedata.getString("RMBMoney"));           //角色账户余额，游戏内使用人民币充值的货币余额

                    // CreateRole, SelectRole and RoleLvUp build the same object from the same keys
                    // and differ only in this JuHe data-type constant.
                    JuHeSdk.getInstance().doJuHeSubmitGameData(gameData, JuHeConstants.JUHE_DATA_CREATE_ROLE);
                } catch (Exception e) {
                    System.out.println("CreateRole " + e);
                }
            }
        });
    }

    /**
     * Requires the same keys as CreateRole. A missing key stops the submit and only prints
     * "SelectRole" with the error. The data is reported as a role login.
     */
    @Override
    public void SelectRole(final String info) {
        //提交游戏数据
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject gamedata = new JSONObject(info);
                    JuHeGameData gameData = new JuHeGameData();
                    gameData.setRoleCreateTime(gamedata.getString("CreateTime"));      //创建角色时间
                    gameData.setRoleId(gamedata.getString("RoleID"));               //角色ID
                    gameData.setRoleLevel(gamedata.getString("RoleLv"));             //角色等级
                    gameData.setRoleName(gamedata.getString("RoleName"));             //角色名字
                    gameData.setServerId(gamedata.getString("ServerID"));             //服务器ID
                    gameData.setServerName(gamedata.getString("ServerName"));           //服务器名称
                    gameData.setRoleVip(gamedata.getString("VipLv"));             //角色VIP等级
                    //特殊字段
                    gameData.setRolePower(gamedata.getString("FightNum"));             //角色战力
                    gameData.setRoleParty(gamedata.getString("Gang"));           //角色帮派
                    gameData.setRoleBalance(gamedata.getString("RMBMoney"));           //角色账户余额，游戏内使用人民币充值的货币余额

                    JuHeSdk.getInstance().doJuHeSubmitGameData(gameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
                } catch (Exception e) {
                    System.out.println("SelectRole " + e);
                }
            }
        });
    }

    /**
     * Same keys and same error handling as CreateRole; the data is reported as a level-up.
     */
    @Override
    public void RoleLvUp(final String info) {
        //提交游戏数据
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject gamedata = new JSONObject(info);
                    JuHeGameData gameData = new JuHeGameData();
                    gameData.setRoleCreateTime(gamedata.getString("CreateTime"));      //创建角色时间
                    gameData.setRoleId(gamedata.getString("RoleID"));               //角色ID
                    gameData.setRoleLevel(gamedata.getString("RoleLv"));             //角色等级
                    gameData.setRoleName(gamedata.getString("RoleName"));             //角色名字
                    gameData.setServerId(gamedata.getString("ServerID"));             //服务器ID
                    gameData.setServerName(gamedata.getString("ServerName"));           //服务器名称
                    gameData.setRoleVip(gamedata.getString("VipLv"));             //角色VIP等级

                    //特殊字段
                    gameData.setRolePower(gamedata.getString("FightNum"));             //角色战力
                    gameData.setRoleParty(gamedata.getString("Gang"));           //角色帮派
                    gameData.setRoleBalance(gamedata.getString("RMBMoney"));           //角色账户余额，游戏内使用人民币充值的货币余额

                    JuHeSdk.getInstance().doJuHeSubmitGameData(gameData, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
                } catch (Exception e) {
                    System.out.println("RoleLvUp " + e);
                }
            }
        });
    }

    @Override
    public void Logout(String params) {
        // params is not used. Success sends the same "LogoutSucess" message as a logout reported
        // during login.
        JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
            @Override
            public void onLogoutSuccess(String s) {
                // 登出成功，通知游戏
                doLogoutInternal();
            }

            @Override
            public void onLogoutFailed(String s) {
                // Only a toast; the game is not told that the logout failed.
                Toast.makeText(activity, "登出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void Pay(final String info) {
        // All keys below must be present, and ProductPrice and ProductNumber must read as ints.
        // Any exception ends the run before doJuHePay, with no toast and no message to the game.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject payData = new JSONObject(info);
                    JuHePayInfo payParam = new JuHePayInfo();
                    payParam.setProductName(payData.getString("ProductName"));             //商品名
                    payParam.setProductId(payData.getString("ProductID"));               //商品ID
                    payParam.setCpOrderId(payData.getString("OrderID"));              //订单ID
                    payParam.setProductDesc(payData.getString("ProductDesc"));             //订单描述
                    // ProductPrice comes in as an integer in fen and goes out in yuan without loss:
                    // 600 becomes "6", 650 becomes "6.5" and 99 becomes "0.99".
                    payParam.setProductPrice(BigDecimal.valueOf(payData.getInt("ProductPrice"), 2).stripTrailingZeros().toPlainString());            //商品价格（单位 元）
                    payParam.setProductNumber(String.valueOf(payData.getInt("ProductNumber")));           //商品个数
                    payParam.setExtra(payData.getString("Extra"));                  //附加参数
                    payParam.setRoleId(payData.getString("RoleID"));               //角色ID
                    payParam.setRoleName(payData.getString("RoleName"));             //角色名字
                    // Payment reads "RoleLevel", while the role calls read "RoleLv", so the game
                    // must send different key names to the two paths.
                    payParam.setRoleLevel(payData.getString("RoleLevel"));           //角色等级
                    payParam.setServerId(payData.getString("ServerID"));             //服务器ID
                    payParam.setServerName(payData.getString("ServerName"));           //服务器名称
                    // Both outcomes only show a toast; this class sends no payment result to the
                    // game.
                    JuHeSdk.getInstance().doJuHePay(payParam, new OnPayCallBack() {
                        @Override
                        public void onPaySuccess(String s) {
                            // 支付成功
                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onPayFailed(String s, String s1, String s2) {
                            // 支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void Report(String params) {

        try {
            // Expects {"eventType":"...","eventData":"..."}, where eventData is read as a string
            // and then parsed again as a JSON object, so it must hold JSON text.
            JSONObject jb = new JSONObject(params);
            String eventType = jb.getString("eventType");
            String eventData = jb.getString("eventData");
            JSONObject data = new JSONObject(eventData);

            //游戏启动上报
            if (eventType.equals("app_start")) {
                // Each known type goes to HyData under the same name. Any other eventType matches
                // no branch and is dropped without a message.
                HyData.event("app_start", data);
            }
            //开启热更新上报
            if (eventType.equals("hot_update_start")) {
                HyData.event("hot_update_start", data);
            }

            //游戏热更新完成上报
            if (eventType.equals("hot_update_finish")) {
                HyData.event("hot_update_finish", data);
            }

            //角色创建埋点上报
            if (eventType.equals("create_role")) {
                HyData.event("create_role", data);
            }

            //登录标识埋点上报
            if (eventType.equals("game_login")) {
                HyData.event("game_login", data);
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes permission results to JuHeSdk, which can need them for prompts it raised itself.
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Does nothing; the JuHe SDK is given no exit step here.
     */
    @Override
    public void Exit() {

    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        // The activity is stored before JuHe's onCreate and before the listener is set, so later
        // callbacks have a context to use.
        JuHeSdk.getInstance().onCreate(activity);

        JuHeSdk.getInstance().setJuHeBoxOpenListener(new OnBoxOpenListener() {
            @Override
            public void openFromBox() {
                // If init is already done the game is told at once; otherwise the flag is set and
                // onInitSuccess sends the event later.
                if (sdkHasInit) {
                    SendGameBoxOpen();
                } else {
                    openedFromBox = true;
                }
            }
        });
    }

    /**
     * Tells the game the launch came from the box by sending {"ErrorCode":0} under the name
     * "LoginFromBox".
     */
    private void SendGameBoxOpen() {
        try {
            //调用游戏
            JSONObject js = new JSONObject();
            js.put("ErrorCode", 0);
            String data = js.toString();
            SDKManager.Instance().CallGame(SDKManager.Instance().ToCallGameData("LoginFromBox", data)); //通知游戏
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // This and the lifecycle methods below pass their arguments unchanged to the matching
        // JuHeSdk method.
        JuHeSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        JuHeSdk.getInstance().onBackPressed(activity);
    }

    @Override
    public void onPause(Activity activity) {
        JuHeSdk.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        JuHeSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        JuHeSdk.getInstance().onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        JuHeSdk.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        JuHeSdk.getInstance().onStop(activity);
    }
}
