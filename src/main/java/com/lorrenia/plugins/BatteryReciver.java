/*
 * Forwards battery broadcasts to the Unity object named by PlatformStr.Name. Every message goes to
 * the single BatteryChangedCallback method.
 */
package com.lorrenia.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

public class BatteryReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context,Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
			// A missing level extra reports 100. The level is sent as its decimal string, so 57
			// becomes "57".
			int level = intent.getIntExtra("level", 100);
			UnityPlayer.UnitySendMessage(PlatformStr.Name, PlatformStr.BatteryChangedCallback, ""+level);
		}
		// Runs for every broadcast, so each one also sends a charge-state string through the same
		// callback. An absent status (-1) counts as not charging.
		boolean charge = false;
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		charge = status == BatteryManager.BATTERY_STATUS_CHARGING ||
		                     status == BatteryManager.BATTERY_STATUS_FULL;
		UnityPlayer.UnitySendMessage(PlatformStr.Name, PlatformStr.BatteryChangedCallback,
									 charge ? PlatformStr.BatteryStatusIsCharge:PlatformStr.BatteryStatusNoCharge);
	}

}
