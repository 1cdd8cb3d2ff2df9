/*
 * Login outcomes, plus the logout of a switched account.
 */
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

/**
 * Stand-in for the JuHe sign-in and billing SDK: the answers to doJuHeLogin, and the logout of
 * the account it logged in.
 */
public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo juHeUserInfo);

    void onLoginFailed(String code, String message, String detail);

    void onLogoutSuccess(String message);
}
