/*
 * Bridges a Unity game and a platform SDK chosen at runtime. A singleton is driven by the host
 * activity through the IActivityMethod hooks. onCreate stores the activity, reads a class name
 * from the asset sdk.txt, instantiates that class in package com.sx.sdk as the SDKProxy and
 * registers a network listener; later hooks forward to the proxy when one exists. Game-to-native
 * calls enter through NativeCall and are routed by function name, and native-to-game messages
 * leave through CallGame as a JSON envelope built by ToCallGameData. The stored activity is set
 * only in onCreate, so CallGame, getFromAssets and getDeviceId need onCreate to have run first.
 */
package com.sx.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class SDKManager implements IActivityMethod {
    /**
     * Created on the first Instance() call and then reused for every later call.
     */
    private static SDKManager instance;
    private SDKProxy sdkProxy;//代理
    /**
     * Set only in onCreate; CallGame needs it for runOnUiThread, and the asset and device id
     * lookups also go through it.
     */
    private Activity activity;
    private ConnectivityManager.NetworkCallback networkCallback;//网络监听, released at destroy

    private SDKManager() {
    }

    public static SDKManager Instance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    @Override
    public void onCreate(Activity activity) {
        // The activity must be stored before getFromAssets runs, because that method opens the
        // asset through it.
        this.activity = activity;
        // Window flags are changed on the UI thread; runOnUiThread runs the task at once when the
        // caller is already on that thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                //设置屏幕常亮:
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        //读取配置文件
        String sdkFileName = getFromAssets("sdk.txt");
        //设置代理
        SetSDKProxy(sdkFileName);
        // sdkProxy comes from SetSDKProxy above. If loading fails, the exception is only printed
        // and sdkProxy keeps its earlier value, null on first use; calls to a null proxy are skipped.
        if (sdkProxy != null) sdkProxy.onCreate(activity);


        //注册网络监听
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback is kept in networkCallback so that onDestroy can unregister it later.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // These callbacks are not delivered on the UI thread, which is why
                        // CallGame posts its message through runOnUiThread.
                        super.onAvailable(network);
                        try {
                            // Capabilities can be null when the network has already gone away, and
                            // in that case no state is sent.
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                            if (capabilities != null) {
                                // Wi-Fi is tested first, so a network with both Wi-Fi and cellular
                                // transports reports "wifi"; for Wi-Fi the game receives
                                // {"FuncName":"NetStateChanged","Data":"{\"netstate\":\"wifi\"}"}.
                                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                    JSONObject resultObject = new JSONObject();
                                    resultObject.put("netstate", "wifi");
                                    String dataString = resultObject.toString();
                                    CallGame(SDKManager.Instance().ToCallGameData("NetStateChanged", dataString));
                                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                    JSONObject resultObject = new JSONObject();
                                    resultObject.put("netstate", "4g");
                                    String dataString = resultObject.toString();
                                    CallGame(SDKManager.Instance().ToCallGameData("NetStateChanged", dataString));
                                } else {
                                    JSONObject resultObject = new JSONObject();
                                    resultObject.put("netstate", "other");
                                    String dataString = resultObject.toString();
                                    CallGame(SDKManager.Instance().ToCallGameData("NetStateChanged", dataString));
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        try {
                            // onLost refers to one network, so "lost" is sent even if another
                            // network is still up.
                            JSONObject resultObject = new JSONObject();
                            resultObject.put("netstate", "lost");
                            String dataString = resultObject.toString();
                            CallGame(SDKManager.Instance().ToCallGameData("NetStateChanged", dataString));
                        } catch (Exception e) {

                        }

                    }
                });

    }

    @Override
    public void onDestroy(Activity activity) {
        // Nulling the field after unregistering makes a second onDestroy skip this step, because
        // unregistering a callback that is no longer registered throws. The activity passed in is
        // used, not the stored one.
        if (networkCallback != null) {
            ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (sdkProxy != null) sdkProxy.onDestroy(activity);
    }

    /**
     * This hook and the ones below pass their arguments through unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (sdkProxy != null) sdkProxy.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkProxy != null) sdkProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (sdkProxy != null) sdkProxy.onBackPressed(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (sdkProxy != null) sdkProxy.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        if (sdkProxy != null) sdkProxy.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (sdkProxy != null) sdkProxy.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkProxy != null) sdkProxy.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkProxy != null) sdkProxy.onStop(activity);
    }


    /**
     * 原生调用游戏
     *
     * @param soap
     */
    public void CallGame(final String soap) {
        // UnitySendMessage targets the game object named "SDKManager" and calls its method
        // "CallGame" with soap as the only string argument.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage("SDKManager", "CallGame", soap);
            }
        });
    }


    public void SetSDKProxy(String data) {
        try {
            // The asset text names a class in this package: " MySDK " becomes com.sx.sdk.MySDK. An
            // empty asset gives "com.sx.sdk.", whose lookup throws and is only printed.
            String path = "com.sx.sdk." + data.trim();
            // Class.newInstance needs a public no-argument constructor. The cast happens before
            // the assignment, so a class that does not implement SDKProxy leaves the field
            // unchanged.
            sdkProxy = (SDKProxy) Class.forName(path).newInstance();
            if (sdkProxy == null) {
                System.out.println("SDKProxy创建失败" + path);
            } else {
                System.out.println(path + "SDKProxy创建成功");
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * 游戏调用原生
     *
     * @param FuncName
     * @param data
     */
    public void NativeCall(String FuncName, String data) {
        // Matching is case-sensitive, and unknown names are ignored, as are all calls without a proxy.
        if (sdkProxy == null) return;
        // data is passed through as is; its format is agreed between the game and the chosen
        // proxy.
        if (FuncName.equals("SDKInit")) {//SDK初始化
            sdkProxy.SDKInit(data);
        } else if (FuncName.equals("Login")) { //SDK登录
            sdkProxy.Login(data);
        } else if (FuncName.equals("CreateRole")) { //创建角色
            sdkProxy.CreateRole(data);
        } else if (FuncName.equals("SelectRole")) { //选择角色
            sdkProxy.SelectRole(data);
        } else if (FuncName.equals("RoleLvUp")) {//角色升级
            sdkProxy.RoleLvUp(data);
        } else if (FuncName.equals("Pay")) { //支付
            sdkProxy.Pay(data);
        } else if (FuncName.equals("Logout")) {//退出登录
            sdkProxy.Logout(data);
        } else if (FuncName.equals("Report")) { //角色登录游戏数据上报
            sdkProxy.Report(data);
        }
    }


    /**
     * sdk.txt 文件读取
     *
     * @param fileName
     * @return
     */
    public String getFromAssets(String fileName) {
        // Try-with-resources closes both readers. A missing asset or a read error is printed, and
        // the method then returns "".
        try (InputStreamReader inputReader = new InputStreamReader(activity.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            // Line breaks are dropped, so "A\nB" reads as "AB". Spaces are kept here; SetSDKProxy
            // trims them off the class name.
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * data goes in as a string, so JSON inside it is escaped: ("NetStateChanged",
     * "{\"netstate\":\"lost\"}") gives
     * {"FuncName":"NetStateChanged","Data":"{\"netstate\":\"lost\"}"}. If building the JSON fails,
     * "" is returned.
     */
    public String ToCallGameData(String funcname, String data) {
        try {
            JSONObject resultObject = new JSONObject();
            resultObject.put("FuncName", funcname);
            resultObject.put("Data", data);
            return resultObject.toString();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return "";
    }


    /**
     * This method is outside IActivityMethod, so the host activity must call it directly from its
     * own permission callback.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkProxy != null) sdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取设备唯一标识符
     *
     * @return ANDROID_ID 或 "Unknown" 如果无法获取
     */
    public String getDeviceId() {
        String deviceId = getAndroidId(activity.getApplicationContext());
        // A null or empty ANDROID_ID is reported as "Unknown", so callers always get a non-empty
        // string.
        if (deviceId != null && !deviceId.isEmpty()) {
            Log.d("DeviceIdHelper", "ANDROID_ID: " + deviceId);
            return deviceId;
        }

        Log.d("DeviceIdHelper", "设备ID获取失败");
        return "Unknown";
    }

    private String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
