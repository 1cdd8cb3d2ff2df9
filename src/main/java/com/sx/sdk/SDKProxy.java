/*
 * The contract a platform SDK adapter implements. NativeCall routes eight of these methods by name
 * and has no branch for Exit.
 */
package com.sx.sdk;

/**
 * SDK接口类
 */
public interface SDKProxy extends IActivityMethod {
    void SDKInit(String data);

    void Login(String data);

    void CreateRole(String data);

    void SelectRole(String data);

    void RoleLvUp(String data);

    void Pay(String data);

    void Logout(String data);

    void Report(String data);

    void Exit();


    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
