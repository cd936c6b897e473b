// Stand-in for the AppsFlyer SDK (ad service, not rebuilt): start succeeds after init with the
// same key, and events are logged (tag "AppsFlyer") instead of being sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String devKey;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    /**
     * The conversion listener is ignored, so no conversion data ever arrives.
     */
    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (this.devKey == null) {
            listener.onError(41, "start called before init");
        } else if (!this.devKey.equals(devKey)) {
            listener.onError(40, "dev key differs from the one given to init");
        } else {
            if (debugLog) Log.d(TAG, "start " + devKey);
            listener.onSuccess();
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
    }
}
