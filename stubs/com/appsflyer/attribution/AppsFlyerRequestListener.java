// Stand-in for the AppsFlyer SDK (ad service, not rebuilt): the start request's outcome.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
