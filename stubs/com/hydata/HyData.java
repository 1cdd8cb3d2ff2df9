/*
 * Only logs analytics calls; init stores zl_device_id from ANDROID_ID, else from a random id saved
 * in preferences.
 */
package com.hydata;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the HyData analytics service: nothing is sent. zl_device_id is the device's
 * ANDROID_ID, else an id made once and kept; events are logged.
 */
public class HyData {
    private static final String TAG = "HyData";
    private static JSONObject preSetProperty = new JSONObject();

    public static void init(Context context, String appId) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("hydata", Context.MODE_PRIVATE);
            deviceId = prefs.getString("zl_device_id", UUID.randomUUID().toString());
            prefs.edit().putString("zl_device_id", deviceId).apply();
        }
        preSetProperty = new JSONObject(Collections.singletonMap("zl_device_id", deviceId));
        Log.i(TAG, "init " + appId + " " + preSetProperty);
    }

    public static JSONObject getPreSetProperty() {
        return preSetProperty;
    }

    public static void event(String eventName, JSONObject data) {
        Log.i(TAG, "event " + eventName + " " + data);
    }
}
