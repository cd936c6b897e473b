/*
 * Sends messages to one of two Unity objects, the plugin object or the SDK object. The generic
 * overloads serialize the value with JsonTool first and pass null through unchanged.
 */
package com.lorrenia.plugins;

import com.lorrenia.tool.JsonTool;
import com.unity3d.player.UnityPlayer;

public class UnityMsg {

	public static void SendPlatform(String func,String message){
		UnityPlayer.UnitySendMessage(PlatformStr.UnityObjName,func,message);
	}

	public static <T> void SendPlatfomr(String func,T value){
		SendPlatform(func,value == null?null:JsonTool.toStr(value));
	}

	public static void SendSDK(String func,String message){
		UnityPlayer.UnitySendMessage(PlatformStr.SDKOBjName,func,message);
	}

	public static <T> void SendSDK(String func,T value){
		SendSDK(func,value == null?null:JsonTool.toStr(value));
	}
}
