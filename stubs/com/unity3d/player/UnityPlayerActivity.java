/*
 * Starts no engine, unlike Unity's activity; it only logs the command line.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Unity engine's activity: no engine starts, onCreate only passes the command
 * line it was started with (the intent extra "unity") through updateUnityCommandLineArguments and
 * logs the result.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        Log.i("Unity", "command line: " + cmdLine);
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
