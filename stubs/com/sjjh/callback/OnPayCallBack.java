/*
 * doJuHePay's paid or unpaid outcome.
 */
package com.sjjh.callback;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the answer to doJuHePay.
 */
public interface OnPayCallBack {
    void onPaySuccess(String message);

    void onPayFailed(String code, String message, String detail);
}
