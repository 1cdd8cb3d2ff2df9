/*
 * Holds one shared WeChat login callback whose default logs codes and failures under the
 * HYGameSettings tag.
 */
package com.huanyu.utils;

import android.util.Log;

/**
 * Stand-in for the huanyu helpers: holds the callback that WXEntryActivity hands WeChat's login
 * answer to. Its default only logs the code or the failure.
 */
public class HYGameSettings {
    private static final HYGameSettings INSTANCE = new HYGameSettings();

    public WXLoginCallBack wxLoginCallBack = new WXLoginCallBack() {
        @Override
        public void onLoginSuccess(String code) {
            Log.i("HYGameSettings", "wx login code " + code);
        }

        @Override
        public void onLoginFail(String message) {
            Log.i("HYGameSettings", "wx login failed " + message);
        }
    };

    public static HYGameSettings instance() {
        return INSTANCE;
    }

    public interface WXLoginCallBack {
        void onLoginSuccess(String code);

        void onLoginFail(String message);
    }
}
