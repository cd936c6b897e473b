// Stand-in for the Unity engine's player view: a plain FrameLayout, and UnitySendMessage logs
// what Unity would receive (tag "Unity") instead of running game scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("Unity", obj + "." + method + " " + message);
    }
}
