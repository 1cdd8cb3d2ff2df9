/*
 * doJuHeLogout's outcome.
 */
package com.sjjh.callback;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the answer to doJuHeLogout.
 */
public interface OnLogoutCallBack {
    void onLogoutSuccess(String message);

    void onLogoutFailed(String message);
}
