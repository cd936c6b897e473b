/*
 * Shared string constants that name the Unity receiver objects, the callback methods invoked on
 * them and the fixed payload strings sent as messages.
 */
package com.lorrenia.plugins;

public class PlatformStr {
	/**
	 * Same value as UnityObjName; BatteryReciver addresses its messages through this one.
	 */
	public static final String Name = "PlatformTool";

	public static final String UnityObjName = "PlatformTool";//within plugin
	public static final String SDKOBjName = "CommonSDK";//unity sdk object name

	public static final String JPusEventCallback = "JPusEventCallback";
	public static final String BatteryChangedCallback = "BatteryChangedCallback";

	public static final String BatteryStatusIsCharge = "BatteryStatusIsCharge";
	public static final String BatteryStatusNoCharge = "BatteryStatusNoCharge";
	public static final String CopyAssetFile_Fail = "CopyAssetFile_Fail";
	public static final String CopyAssetFile_Success = "CopyAssetFile_Success";
	public static final String CopyAssetFile_NowNum = "CopyAssetFile_NowNum";
	public static final String AsyncFunctionCallback = "AsyncFunctionCallback";
}
