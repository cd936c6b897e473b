package com.lorrenia.sdk;

import com.unity3d.player.UnityPlayer;

public class SDKDefine
{
	//unity类名
	public static String UNITY_OBJ = "CommonSDK";

	//成功代码
	public static int SUCC = 0;

	//失败代码
	public static int FAIL = 1;

	//log开关
	public static final boolean LOG = true;

	/**
	 * 调用unity方法
	 * @param func unity方法名
	 * @param param 参数
	 */
	public static void CallUnity(String func, String param)
	{
		// Sends to the Unity GameObject named by UNITY_OBJ; that object needs a method named func
		// that takes a single string.
		UnityPlayer.UnitySendMessage(UNITY_OBJ, func, param);
	}


	//////////////////////////////////////////
	/// Starteos
	//////////////////////////////////////////

	//登陆回调
	public static String ON_LOGIN_FUNC = "_OnLogin";

	//Encrypt回调
	public static String ON_ENCRYPT_FUNC = "_OnEncrypt";
}
