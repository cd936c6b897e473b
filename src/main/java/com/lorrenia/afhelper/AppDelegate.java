/*
 * Application delegate that starts the AppsFlyer SDK during the app's onCreate, using the key
 * given at registration, and logs whether the launch request succeeded.
 */
package com.lorrenia.afhelper;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.lorrenia.delegate.AppDelegateBase;
import com.lorrenia.plugins.GameApplication;

public class AppDelegate extends AppDelegateBase {
    private static final String TAG = "AFHelper";


    String appKey;

    AppsFlyerRequestListener listener = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "Launch sent successfully, got 200 response code from server");
        }

        @Override
        public void onError(int i, @NonNull String s) {
            Log.d(TAG, "Launch failed to be sent:\n" +
                    "Error code: " + i + "\n"
                    + "Error description: " + s);
        }
    };

    public AppDelegate(String[] params) {
        // Only the first parameter is read, as the AppsFlyer app key. An empty array throws
        // ArrayIndexOutOfBoundsException while the module is being registered.
        appKey = params[0];
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = GameApplication.getInstance();
        AppsFlyerLib instance =  AppsFlyerLib.getInstance();
        // Debug logging follows the application's debuggable flag. init must run before start, and
        // the null conversion listener means no attribution data callbacks are received.
        instance.setDebugLog(GameApplication.isDebugAble());
        instance.init(appKey, null, application);
        instance.start(application, appKey, listener);
    }
}
