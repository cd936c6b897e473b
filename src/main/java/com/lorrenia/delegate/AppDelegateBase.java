/*
 * Base for application delegates: every hook is an empty default, so a subclass overrides only the
 * callbacks it needs.
 */
package com.lorrenia.delegate;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

public abstract class AppDelegateBase {
    public void onCreate()
    {

    }

    public void attachBaseContext(Context base){

    }

    public void onConfigurationChanged(@NonNull Configuration newConfig){

    }

    public void onTerminate() {
    }
}
