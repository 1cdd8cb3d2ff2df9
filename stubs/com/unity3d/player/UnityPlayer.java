/*
 * Only logs the message; Unity delivers it to a GameObject.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: no game runs here, so UnitySendMessage only logs what
 * the game would receive.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + " " + message);
    }
}
