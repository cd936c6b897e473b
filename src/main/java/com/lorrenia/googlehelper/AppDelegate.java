/*
 * Application-level delegate whose four overrides call the base hook first and then log the event
 * under the JoinGames tag, adding no other behaviour.
 */
package com.lorrenia.googlehelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lorrenia.delegate.AppDelegateBase;

public class AppDelegate extends AppDelegateBase {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("JoinGames", "application onAppCreate");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("JoinGames", "application attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("JoinGames", "application onConfigurationChanged");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("JoinGames", "application onTerminate");
    }
}
