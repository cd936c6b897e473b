/*
 * Hosts the Unity player, hands each lifecycle, permission, result, focus, intent, key and
 * window-attach callback to AppLifeDelegate's activity delegate, and reports the display cutout
 * inset to Unity as _OnGetNotchHeight. onCreate either shows an update screen, driven by MsgTool
 * messages, until SET_UPDATE_FINISH puts the Unity player back as content, or lays a logo view
 * over the Unity player that RemoveLoadingLogo later takes off. A static reference to the live
 * instance lets setLoadingTxt reach the UI thread. View changes started from outside are posted
 * with runOnUiThread.
 */
package com.lorrenia.plugins.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.plugins.Msg.IMsgCallback;
import com.lorrenia.plugins.Msg.MsgID;
import com.lorrenia.plugins.Msg.MsgTool;
import com.lorrenia.plugins.UnityMsg;
import com.unity3d.player.UnityPlayerActivity;

/*
* 更新界面相关
* */
public class GameActivity extends UnityPlayerActivity
{
	/**
	 * When on, onCreate shows the update screen (PauseUnityCheckNew) until SET_UPDATE_FINISH starts
	 * Unity.
	 */
	final static boolean CHECK_UPDATE = false;
	/**
	 * With the update check off, onCreate adds the logo at once; with it on, StartUnity adds the
	 * logo after the update screen is replaced.
	 */
	final static boolean SHOW_START_LOGO = true;
	final static String TAG = "GameActivity";

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to that instance; read
	 * through activity() by setLoadingTxt.
	 */
	private static Activity activity;
	public static Activity activity(){ return activity; }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate, so activity() already returns this instance while the
		// superclass sets up.
		activity = this;
		super.onCreate(savedInstanceState);

        TrySupportNotch();

		AppLifeDelegate.getActivityDelegate().getNeedCheckPrmissions();
		AppLifeDelegate.getActivityDelegate().onCreate(savedInstanceState);

		Log.d(TAG, "onCreate From Android");

		// Only one path runs here: with the update check on, the logo is added later by StartUnity
		// once SET_UPDATE_FINISH arrives.
		if(CHECK_UPDATE)
		{
			PauseUnityCheckNew();
		}
		//游戏开始logo显示
		else if(SHOW_START_LOGO)
		{
			createLogoView();
		}
	}

    /**
     * On Android P and later, lets content extend into short-edge cutouts and reports the inset
     * each time insets are applied; older versions report 0 once, right away.
     */
    private void TrySupportNotch(){
        //全面屏挖孔屏适配
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Stays 0 when insets or the cutout are null; for example a cutout with top 0
                    // and left 80 reports 80.
                    int notchHeight = 0;
                    if(insets != null)
                    {
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if(cutout != null)
                        {
                            // Takes the first non-zero safe inset in the order top, left, bottom,
                            // right; a device with no cutout reports 0.
                            notchHeight = cutout.getSafeInsetTop();
                            if(notchHeight == 0)
                                notchHeight = cutout.getSafeInsetLeft();
                            if(notchHeight == 0)
                                notchHeight = cutout.getSafeInsetBottom();
                            if(notchHeight == 0)
                                notchHeight = cutout.getSafeInsetRight();
                        }

                    }
                    UnityMsg.SendPlatfomr("_OnGetNotchHeight", notchHeight);
                    // Passes the insets on to the view's default handling so they are still
                    // applied.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
        else
        {
            UnityMsg.SendPlatfomr("_OnGetNotchHeight", 0);
        }
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		AppLifeDelegate.getActivityDelegate().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppLifeDelegate.getActivityDelegate().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AppLifeDelegate.getActivityDelegate().onPause();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		AppLifeDelegate.getActivityDelegate().onRestart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AppLifeDelegate.getActivityDelegate().onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppLifeDelegate.getActivityDelegate().onDestroy();
		// A newer instance may already have replaced this one.
		if (activity == this) activity = null;
		Log.d(TAG, "onDestroy Form Android");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		AppLifeDelegate.getActivityDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		AppLifeDelegate.getActivityDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		AppLifeDelegate.getActivityDelegate().onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		AppLifeDelegate.getActivityDelegate().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		AppLifeDelegate.getActivityDelegate().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		AppLifeDelegate.getActivityDelegate().onNewIntent(intent);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		AppLifeDelegate.getActivityDelegate().onBackPress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A true result from the delegate consumes the key; otherwise the Unity activity handles
		// it.
		if(AppLifeDelegate.getActivityDelegate().onKeyDown(keyCode, event))
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up a resource by name and type in this app's package at run time; getIdentifier
	 * returns 0 when no such resource exists.
	 */
	private int GetResId(String resName, String resType)
	{
		return getResources().getIdentifier(resName, resType, getPackageName());
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		AppLifeDelegate.getActivityDelegate().onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		AppLifeDelegate.getActivityDelegate().onDetachedFromWindow();
	}

	/**
	 * Update screen set as content by PauseUnityCheckNew and dropped by StartUnity.
	 */
	View checkNewView;

	/**
	 * Text view for loading messages, set by BindUIAndEvent or createLogoView; it is not set for
	 * the alternate logo layout, so setLoadingTxt checks it for null.
	 */
	TextView loadingTxt;

	private void PauseUnityCheckNew()
	{
		// Replaces the content view with the update layout, which is why StartUnity must set
		// mUnityPlayer as content again.
		checkNewView = LayoutInflater.from(this).inflate(GetResId("start_loading", "layout"), null);
		setContentView(checkNewView);
		Log.d(TAG, "Pause Unity");
		// Runs after setContentView so findViewById can reach the text view in the inflated
		// layout.
		BindUIAndEvent();
	}

	/**
	 * Posted to the UI thread because it swaps the content view and is reached from a MsgTool
	 * callback.
	 */
	private void StartUnity()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG, "Start Unity");
				setContentView(mUnityPlayer);
				mUnityPlayer.requestFocus();
				checkNewView = null;
				//游戏开始logo显示
				if(SHOW_START_LOGO)
				{
					createLogoView();
				}
			}
		});
	}

	View logoView; //WAR启动logo

	private void createLogoView(){

		// GP渠道启动logo界面不同
		final boolean isMyGGP = getPackageName().equals("com.gs.strategy.war.gp");

		// Other packages reuse the start_loading layout as their logo, so the tv_start_loading
		// text view exists only in that case.
		final int layoutId = isMyGGP ? GetResId("start_gp_logo", "layout") : GetResId("start_loading", "layout");
		logoView = LayoutInflater.from(this).inflate(layoutId, null);
		// Added as a child of mUnityPlayer rather than as content, so it overlays the Unity view
		// without replacing it.
		mUnityPlayer.addView(logoView);

		if(!isMyGGP)
		{
			// findViewById searches the window's view tree, which now holds logoView inside
			// mUnityPlayer.
			loadingTxt = findViewById(GetResId("tv_start_loading", "id"));
			loadingTxt.setText("加载中...");
		}
	}

	public void RemoveLoadingLogo()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG, "Remove loading view");
				// logoView is nulled after removal, so a second call does nothing.
				if(logoView != null && mUnityPlayer != null)
				{
					mUnityPlayer.removeView(logoView);
					logoView = null;
				}
			}
		});
	}

	/**
	 * 绑定界面和事件
	 */
	private void BindUIAndEvent()
	{
		loadingTxt = findViewById(GetResId("tv_start_loading", "id"));

		// Each call registers new anonymous instances, so MsgTool's duplicate check does not merge
		// them with earlier ones.
		MsgTool.RegHandler(MsgID.UPDATE_LOADING_TXT, new IMsgCallback()
		{
			@Override
			public void callback(Object param)
			{
				// Senders must pass a non-null param, since toString is called on it.
				setLoadingTxt(param.toString());
			}
		});

		MsgTool.RegHandler(MsgID.SET_UPDATE_FINISH, new IMsgCallback()
		{
			@Override
			public void callback(Object param)
			{
				// The param is ignored; any SET_UPDATE_FINISH message starts Unity.
				StartUnity();
			}
		});
	}

	/**
	 * 设置加载信息
	 * @param text 显示的加载提示
	 */
	public void setLoadingTxt(final String text)
	{
		// Returns early when no instance is live, such as after onDestroy cleared the reference.
		if(activity() == null)
			return;
		activity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without a bound text view the text is dropped.
				if(loadingTxt != null)
					loadingTxt.setText(text);
			}
		});
	}

}
