/*
 * Drives GameActivity the way the game and Android would: Robolectric's activity controller
 * handles lifecycle steps, and NativeCall takes a function name plus a JSON text. Results are read
 * back from captured logs. What the game receives is logged under the Unity tag as
 * "SDKManager.CallGame " plus a JSON object, and game unpacks its FuncName and Data. Sign-in, pay
 * and lifecycle traffic is read from the JuHeSdk tag, and analytics from the HyData tag. Each test
 * calls launch first, which fills controller and activity; JuHeSdk's onCreate clears its session,
 * so every test starts uninitialised and logged out.
 */
package com.sx.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.sjjh.juhesdk.JuHeSdk;
import com.sx.sdk.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each game call as the game and Android make it: GameActivity launched, NativeCall on it,
 * and what the game receives read from the Unity stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Holds every key that the role calls read. The expected submit text in
     * roleDataGoesOutWithItsOwnType shows how each key is renamed, such as CreateTime to
     * RoleCreateTime and Gang to RoleParty.
     */
    private static final String ROLE = "{\"CreateTime\":\"1700000000\",\"RoleID\":\"r1\",\"RoleLv\":\"5\","
            + "\"RoleName\":\"hero\",\"ServerID\":\"s1\",\"ServerName\":\"one\",\"VipLv\":\"2\","
            + "\"FightNum\":\"900\",\"Gang\":\"g\",\"RMBMoney\":\"30\"}";

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    private void launch(Intent intent) {
        // setup runs create, start and resume, so any box-open flag in the launch intent is
        // already handled before the test's first call.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
    }

    private GameActivity launch() {
        launch(new Intent());
        return activity;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The Data of each message the game received under funcName, parsed.
     */
    private static List<JSONObject> game(String funcName) throws Exception {
        List<JSONObject> data = new ArrayList<>();
        for (String message : logs("Unity")) {
            // Only Unity lines with the CallGame prefix are game messages; the command-line lines
            // under the same tag are skipped.
            if (message.startsWith("SDKManager.CallGame ")) {
                JSONObject call = new JSONObject(message.substring("SDKManager.CallGame ".length()));
                if (call.getString("FuncName").equals(funcName)) {
                    // Data is a JSON text nested inside the message, so it is parsed a second
                    // time; non-JSON Data makes the test throw.
                    data.add(new JSONObject(call.getString("Data")));
                }
            }
        }
        return data;
    }

    private static boolean logged(String tag, String message) {
        return logs(tag).contains(message);
    }

    /**
     * The price is a JSON number in hundredths. payGoesOutInYuanAndAnswersUnpaidUnlessPaid expects
     * 650 to go out as 6.5, 99 as 0.99 and 600 as 6.
     */
    private static String pay(int fen) {
        return "{\"ProductName\":\"gems\",\"ProductID\":\"p1\",\"OrderID\":\"o1\",\"ProductDesc\":\"60 gems\","
                + "\"ProductPrice\":" + fen + ",\"ProductNumber\":1,\"Extra\":\"x\",\"RoleID\":\"r1\","
                + "\"RoleName\":\"hero\",\"RoleLevel\":\"5\",\"ServerID\":\"s1\",\"ServerName\":\"one\"}";
    }

    @Test
    public void startLoadsSJProxyKeepsScreenOnAndWatchesTheNetwork() {
        launch();

        assertTrue(logged("JuHeSdk", "onCreate"));
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one callback: a second registration during launch would make this 2.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
    }

    @Test
    public void proxyNameIsTrimmedAndNoProxyCrashesNothing() throws Exception {
        launch();
        SDKManager manager = SDKManager.Instance();
        // Clearing the private sdkProxy field lets SetSDKProxy run again on the live manager. The
        // trailing space in "SJProxy " must still load the proxy, which onPause reaching JuHe
        // shows.
        ReflectionHelpers.setField(manager, "sdkProxy", null);
        manager.SetSDKProxy("SJProxy ");
        controller.pause();
        assertTrue(logged("JuHeSdk", "onPause"));

        ReflectionHelpers.setField(manager, "sdkProxy", null);
        // An unknown name leaves no proxy; Login, stop and destroy must then not throw, and onStop
        // no longer reaches JuHe.
        manager.SetSDKProxy("NoSuchProxy");
        activity.NativeCall("Login", "{}");
        controller.stop().destroy();
        assertFalse(logged("JuHeSdk", "onStop"));
    }

    @Test
    public void commandLineGetsGles30OnlyBelowAndroid10() {
        Intent intent = new Intent().putExtra("unity", "-a");
        launch(intent);
        assertTrue(logged("Unity", "command line: -a"));

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is forced to P (Android 9) for one create and restored in
        // finally to keep it from leaking into later tests. The first launch, at the run's default
        // level, must leave the line unchanged.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            Robolectric.buildActivity(GameActivity.class, intent).create();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(logged("Unity", "command line: -a -force-gles30"));
    }

    @Test
    public void sdkInitInitsJuHeThenHyDataAndTellsTheGame() throws Exception {
        // ANDROID_ID is set after launch but before SDKInit, and the DeviceId the game receives
        // must reflect it.
        Settings.Secure.putString(launch().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        activity.NativeCall("SDKInit", "{}");

        JSONObject init = game("SDKInit").get(0);
        assertEquals(0, init.getInt("ErrorCode"));
        assertEquals("a1b2", init.getString("DeviceId"));
        List<String> order = new ArrayList<>();
        // Keeps, in log order, the tags of JuHe's doJuHeInit line and HyData's "init " line, so
        // the list proves that JuHe initialises first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("doJuHeInit") || item.msg.startsWith("init ")) {
                order.add(item.tag);
            }
        }
        assertEquals(List.of("JuHeSdk", "HyData"), order);
    }

    @Test
    public void sdkInitFailureShowsAToast() throws Exception {
        // JuHeSdk fails init for a finishing activity, so the game gets no SDKInit answer and a
        // toast is shown instead.
        launch().finish();
        activity.NativeCall("SDKInit", "{}");

        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertTrue(game("SDKInit").isEmpty());
    }

    @Test
    public void loginTellsTheGameItsAccount() throws Exception {
        launch().NativeCall("SDKInit", "{}");
        // Taken ahead of Login, so the DateTime the game receives, in milliseconds, can be no
        // earlier than this.
        long before = System.currentTimeMillis();
        activity.NativeCall("Login", "{}");

        JSONObject login = game("Login").get(0);
        assertEquals(0, login.getInt("ErrorCode"));
        assertFalse(login.getString("UserId").isEmpty());
        assertFalse(login.getString("Token").isEmpty());
        assertFalse(login.getString("ChannelUserID").isEmpty());
        assertTrue(login.getLong("DateTime") >= before);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginBeforeInitFails() throws Exception {
        // Without SDKInit, JuHe fails the login; only the toast appears and nothing reaches the
        // game.
        launch().NativeCall("Login", "{}");

        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(game("Login").isEmpty());
    }

    @Test
    public void roleDataGoesOutWithItsOwnType() {
        launch().NativeCall("CreateRole", ROLE);
        activity.NativeCall("SelectRole", ROLE);
        activity.NativeCall("RoleLvUp", ROLE);

        // The number after the method name is the submit type (CreateRole 1, SelectRole 2,
        // RoleLvUp 3, as in JuHeConstants), and the fields appear in the order they were set.
        String fields = " {RoleCreateTime=1700000000, RoleId=r1, RoleLevel=5, RoleName=hero, ServerId=s1, "
                + "ServerName=one, RoleVip=2, RolePower=900, RoleParty=g, RoleBalance=30}";
        assertEquals(List.of("doJuHeSubmitGameData 1" + fields, "doJuHeSubmitGameData 2" + fields,
                "doJuHeSubmitGameData 3" + fields), submits());
    }

    private static List<String> submits() {
        List<String> submits = new ArrayList<>();
        for (String message : logs("JuHeSdk")) {
            if (message.startsWith("doJuHeSubmitGameData")) {
                submits.add(message);
            }
        }
        return submits;
    }

    @Test
    public void roleDataWithAMissingKeySubmitsNothing() {
        // The comma goes with the key, so the JSON stays valid and only Gang is missing.
        String role = ROLE.replace("\"Gang\":\"g\",", "");
        launch().NativeCall("CreateRole", role);
        activity.NativeCall("SelectRole", role);
        activity.NativeCall("RoleLvUp", role);

        assertTrue(submits().isEmpty());
    }

    @Test
    public void payGoesOutInYuanAndAnswersUnpaidUnlessPaid() {
        launch().NativeCall("Pay", pay(650));
        assertTrue(logged("JuHeSdk", "doJuHePay {ProductName=gems, ProductId=p1, CpOrderId=o1, ProductDesc=60 gems, "
                + "ProductPrice=6.5, ProductNumber=1, Extra=x, RoleId=r1, RoleName=hero, RoleLevel=5, ServerId=s1, "
                + "ServerName=one}"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Makes the following payments answer paid; JuHeSdk.onCreate clears this again.
        JuHeSdk.getInstance().setPayAnswersPaid(true);
        activity.NativeCall("Pay", pay(99));
        // The trailing comma pins the whole value, so 99 must become exactly 0.99.
        assertTrue(logs("JuHeSdk").get(logs("JuHeSdk").size() - 1).contains("ProductPrice=0.99,"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        activity.NativeCall("Pay", pay(600));
        assertTrue(logs("JuHeSdk").get(logs("JuHeSdk").size() - 1).contains("ProductPrice=6,"));
    }

    @Test
    public void logoutTellsTheGame() throws Exception {
        launch().NativeCall("SDKInit", "{}");
        activity.NativeCall("Login", "{}");
        activity.NativeCall("Logout", "{}");

        // LogoutSucess is the name the game receives; Logout 1 marks a successful logout.
        assertEquals(1, game("LogoutSucess").size());
        assertEquals(1, game("LogoutSucess").get(0).getInt("Logout"));

        // a second login reports the first account's logout through the login listener
        activity.NativeCall("Login", "{}");
        // After the explicit logout, the first Login of this pair finds no account, so only the
        // second reports a switch. That gives two LogoutSucess messages in all, not three.
        activity.NativeCall("Login", "{}");
        assertEquals(2, game("LogoutSucess").size());
    }

    @Test
    public void logoutWithoutALoginFails() throws Exception {
        launch().NativeCall("SDKInit", "{}");
        activity.NativeCall("Logout", "{}");

        assertEquals("登出失败", ShadowToast.getTextOfLatestToast());
        assertTrue(game("LogoutSucess").isEmpty());
    }

    @Test
    public void reportForwardsTheKnownTypesOnly() {
        launch();
        // level_up is the one type expected to be dropped. The nested eventData text reaches
        // HyData parsed and is logged as {"k":1}.
        for (String type : new String[]{"app_start", "hot_update_start", "hot_update_finish", "create_role",
                "game_login", "level_up"}) {
            activity.NativeCall("Report", "{\"eventType\":\"" + type + "\",\"eventData\":\"{\\\"k\\\":1}\"}");
        }

        // No SDKInit ran, so no HyData init line is mixed in with the events.
        assertEquals(List.of("event app_start {\"k\":1}", "event hot_update_start {\"k\":1}",
                "event hot_update_finish {\"k\":1}", "event create_role {\"k\":1}", "event game_login {\"k\":1}"),
                logs("HyData"));
    }

    @Test
    public void unknownNativeCallIsIgnored() {
        launch();
        // Counts JuHe lines first, so any JuHe traffic caused by Share would show up as a change.
        int juhe = logs("JuHeSdk").size();
        activity.NativeCall("Share", "{}");

        assertEquals(juhe, logs("JuHeSdk").size());
        assertTrue(logs("Unity").stream().noneMatch(m -> m.startsWith("SDKManager.CallGame")));
    }

    @Test
    public void boxOpenBeforeInitWaitsForInit() throws Exception {
        // The flag arrives before SDKInit and is held; the game gets LoginFromBox with ErrorCode 0
        // only once init has run.
        launch(new Intent().putExtra("juhe_open_from_box", true));
        assertTrue(game("LoginFromBox").isEmpty());

        activity.NativeCall("SDKInit", "{}");
        assertEquals(0, game("LoginFromBox").get(0).getInt("ErrorCode"));
    }

    @Test
    public void boxOpenAfterInitGoesAtOnce() throws Exception {
        launch().NativeCall("SDKInit", "{}");
        assertTrue(game("LoginFromBox").isEmpty());

        // newIntent after init reaches JuHe's onNewIntent, and the message goes out at once.
        controller.newIntent(new Intent().putExtra("juhe_open_from_box", true));
        assertEquals(1, game("LoginFromBox").size());
    }

    @Test
    public void networkChangesReachTheGame() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) launch().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        // Wifi together with cellular must read wifi, cellular alone 4g, and ethernet other; the
        // onLost below then reads lost.
        int[][] transports = {{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR},
                {NetworkCapabilities.TRANSPORT_CELLULAR}, {NetworkCapabilities.TRANSPORT_ETHERNET}};
        for (int i = 0; i < transports.length; i++) {
            Network network = ShadowNetwork.newInstance(i + 1);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            for (int transport : transports[i]) {
                shadowOf(capabilities).addTransportType(transport);
            }
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
            callback.onAvailable(network);
        }
        callback.onLost(ShadowNetwork.newInstance(1));

        List<String> states = new ArrayList<>();
        for (JSONObject data : game("NetStateChanged")) {
            states.add(data.getString("netstate"));
        }
        assertEquals(List.of("wifi", "4g", "other", "lost"), states);
    }

    @Test
    public void lifecycleReachesJuHe() {
        launch();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        // Called straight on the activity; JuHe logs their codes, with RESULT_OK as -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[]{"android.permission.CAMERA"}, new int[]{0});
        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult 7 -1",
                "onRequestPermissionsResult 9 [android.permission.CAMERA] [0]", "onBackPressed", "onPause", "onStop",
                "onDestroy"), logs("JuHeSdk"));
    }

    @Test
    public void deviceIdIsAndroidIdOrUnknown() {
        launch();
        // The id is read on each call rather than kept: it is Unknown before ANDROID_ID is set and
        // a1b2 after.
        assertEquals("Unknown", SDKManager.Instance().getDeviceId());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", SDKManager.Instance().getDeviceId());
    }
}
