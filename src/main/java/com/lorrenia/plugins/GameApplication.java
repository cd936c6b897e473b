/*
 * Records the app instance and its debuggable flag, then hands each lifecycle step to
 * AppLifeDelegate. Every override calls super first and then a public static GA_ method that holds
 * the work. Another Application class can call these GA_ methods to route its own callbacks
 * through the same steps.
 */
package com.lorrenia.plugins;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.delegate.ModuleInject;

public class GameApplication extends Application {
	static Application appInst;
	static boolean debugAble = false;
	public static Application getInstance() {
		return appInst;
	}
	public static boolean isDebugAble(){
		return debugAble;
	}

	/**
	 * Order matters here. MultiDex must be installed before classes in secondary dex files load,
	 * and ModuleInject.InJect runs before the delegate receives attachBaseContext. Until this
	 * runs, getInstance returns null and isDebugAble returns false.
	 */
	public static void GA_attachBaseContext(Application self,Context base){
		appInst = self;
		int flag = self.getApplicationInfo().flags;
		debugAble = (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		MultiDex.install(self);
		ModuleInject.InJect();
		AppLifeDelegate.getAppDelegate().attachBaseContext(base);
	}

	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		GA_attachBaseContext(this,base);
	}

	public static void GA_onCreate(){
		AppLifeDelegate.getAppDelegate().onCreate();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		GA_onCreate();
	}

	public static void GA_onConfigurationChanged(Configuration newConfig){
		AppLifeDelegate.getAppDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GA_onConfigurationChanged(newConfig);
	}

	public static void GA_onTerminate(){
		AppLifeDelegate.getAppDelegate().onTerminate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		GA_onTerminate();
	}
}
