/*
 * Lifecycle hooks that a host activity forwards to SDK code. SDKManager implements them and relays
 * each one to its SDKProxy, which extends this interface. onNewIntent and onActivityResult take no
 * Activity argument.
 */
package com.sx.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期
 */
public interface IActivityMethod {
    public void onCreate(Activity activity);

    public void onPause(Activity activity);

    public void onDestroy(Activity activity);

    public void onStop(Activity activity);

    public void onResume(Activity activity);

    public void onRestart(Activity activity);

    public void onStart(Activity activity);

    public void onNewIntent(Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onBackPressed(Activity activity);

}
