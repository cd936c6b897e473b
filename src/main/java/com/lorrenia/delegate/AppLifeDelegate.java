/*
 * Holds one application composite and one activity composite as static state. Registered delegates
 * are sorted into them by type, and the host app drives callbacks through the getters.
 */
package com.lorrenia.delegate;

import android.util.Log;

public class AppLifeDelegate {
    private static AppDelegate appDelegate = new AppDelegate();
    private static ActivityDelegate activityDelegate = new ActivityDelegate();

    public static AppDelegateBase getAppDelegate() {
        return appDelegate;
    }

    public static ActivityDelegateBase getActivityDelegate() {
        return activityDelegate;
    }

    /**
     * The type decides which composite a delegate joins. An object of neither type, including
     * null, is only logged and then dropped.
     */
    public static void AddDelegate(Object obj) {
        if(obj instanceof AppDelegateBase) {
            appDelegate.add((AppDelegateBase)obj);
        } else if(obj instanceof ActivityDelegateBase) {
            activityDelegate.add((ActivityDelegateBase)obj);
        } else {
            Log.e("AddDelegate","UnSupport DelegateType " + obj);
        }
    }
}
