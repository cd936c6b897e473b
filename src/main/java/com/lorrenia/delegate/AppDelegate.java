/*
 * Passes application lifecycle callbacks to a list of registered AppDelegateBase children. Each
 * override calls its own base implementation first and then each child in the order it was added.
 */
package com.lorrenia.delegate;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 多代理聚合管理器
 */
class AppDelegate extends AppDelegateBase {

    /**
     * Children are kept in the order add was called, and nothing here removes them. A delegate
     * added twice is called twice.
     */
    private List<AppDelegateBase> appDelegateList = new ArrayList<>();

    public void add(AppDelegateBase delegate) {
        this.appDelegateList.add(delegate);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (AppDelegateBase delegate : appDelegateList) {
            delegate.onCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Children get the base context in registration order, so a child added after this runs
        // never receives it.
        super.attachBaseContext(base);
        for (AppDelegateBase delegate : appDelegateList) {
            delegate.attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (AppDelegateBase delegate : appDelegateList) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppDelegateBase delegate : appDelegateList) {
            delegate.onTerminate();
        }
    }
}
