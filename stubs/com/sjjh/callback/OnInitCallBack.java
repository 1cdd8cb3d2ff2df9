/*
 * JuHeSdk's init outcome.
 */
package com.sjjh.callback;

import org.json.JSONObject;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the answer to doJuHeInit.
 */
public interface OnInitCallBack {
    void onInitSuccess(JSONObject jsonObject);

    void onInitFailed(String code, String message, String detail);
}
