/*
 * Unity player activity that first lets its superclass handle each lifecycle, intent,
 * activity-result, permission and back-press event, then passes the same event to SDKManager. It
 * hands itself to SDKManager in onCreate and exposes NativeCall so the game can call SDK methods
 * by name with a data string. Below Android 10 it also adds a graphics flag to Unity's command
 * line.
 */
package com.sx.shenqi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sx.sdk.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the Unity player's own setup, and passes this activity to SDKManager for the
        // SDK calls that follow.
        SDKManager.Instance().onCreate(this);
    }

    /**
     * Joins with one space and skips empty parts: (null, "-x") gives "-x", ("-a", "-x") gives "-a
     * -x", and ("-a", "") gives "-a".
     */
    private String appendCommandLineArgument(String currentArgs, String argument) {
        if (argument == null || argument.isEmpty()) {
            return currentArgs;
        }
        if (currentArgs == null || currentArgs.isEmpty()) {
            return argument;
        }
        return currentArgs + " " + argument;
    }

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ keeps the command line unchanged.
            return cmdLine;
        }
        // Below Android 10 force the GLES 3.0 path.
        return appendCommandLineArgument(cmdLine, "-force-gles30");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SDKManager.Instance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKManager.Instance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKManager.Instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SDKManager.Instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then SDKManager is told, so the SDK sees the press
        // after the game's own handling.
        super.onBackPressed();

        SDKManager.Instance().onBackPressed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKManager.Instance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKManager.Instance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKManager.Instance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        SDKManager.Instance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKManager.Instance().onStop(this);
    }

    /**
     * Passes the method name and data string unchanged to SDKManager, which decides which SDK call
     * to run.
     */
    public void NativeCall(String method, String data) {
        SDKManager.Instance().NativeCall(method, data);
    }
}
