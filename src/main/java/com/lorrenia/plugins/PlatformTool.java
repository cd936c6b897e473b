/*
 * Singleton helper for device, display, permission, clipboard and package queries. Most methods
 * act on the Activity returned by GameActivity.activity(), so a game activity must exist before
 * they are called. It keeps two pieces of state: the registered battery receiver and the lazily
 * parsed PkgInfo. Several methods read the installed APK located through getSourceApkPath and hash
 * it, or its manifest entry, with MD5 into lowercase hex. Window and clipboard changes are posted
 * with runOnUiThread.
 */
package com.lorrenia.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.AssetHelper;
import com.lorrenia.tool.JsonTool;
import com.lorrenia.tool.PkgInfo;
import com.lorrenia.tool.Str;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PlatformTool {
	private static final String TAG = "PlatformTool";
	private static PlatformTool instance;
	private PkgInfo pkgInfo;

	/**
	 * Created on the first call and reused after that, so the cached pkgInfo and the battery
	 * receiver persist across calls.
	 */
	public static PlatformTool getInstance() {
		if (instance == null) instance = new PlatformTool();
		return instance;
	}

	private Activity getActivity() {
		return GameActivity.activity();
	}

	private BatteryReciver batteryReciver;

	/**
	 * Any existing receiver is unregistered first. Calling with true twice therefore leaves one
	 * registration, and calling with false only removes it. Because ACTION_BATTERY_CHANGED is
	 * sticky, registering delivers the current battery state right away.
	 */
	public void regBatteryReceiver(boolean reg) {
		if (batteryReciver != null) {
			getActivity().unregisterReceiver(batteryReciver);
			batteryReciver = null;
		}
		if (reg) {
			batteryReciver = new BatteryReciver();
			IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			getActivity().registerReceiver(batteryReciver, batteryFilter);
		}
	}

	/**
	 * calculateSignalLevel with 4 levels maps the RSSI into 0 to 3. A missing manager or missing
	 * connection info also yields 0.
	 */
	public int getWifiSingleLevel() {
		WifiManager wifiManager = (WifiManager) getActivity().getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
			}
		}
		return 0;
	}

	/**
	 * Returns 0 when there is no active network or it is not mobile. It returns 2, 3 or 4 for
	 * recognized 2G, 3G and LTE subtypes, and 1 for any other mobile subtype.
	 */
	public int getMobileNetType() {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					int tp = info.getSubtype();
					switch (tp) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_IDEN:
							netType = 2;//2G
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS://3G
						case TelephonyManager.NETWORK_TYPE_HSPAP:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_EHRPD:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							netType = 3;
							break;
						case TelephonyManager.NETWORK_TYPE_LTE://4G
							netType = 4;
							break;
						default: {
							// 中国移动 联通 电信 三种3G制式
							String typeName = info.getSubtypeName();
							if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
								netType = 3;
							} else {
								netType = 1;
							}
						}
						break;
					}
				}
			}
		}
		return netType;
	}

	public void showToast(String str, final boolean isShort) {
		// isShort false selects LENGTH_LONG.
		Toast.makeText(getActivity(), str, !isShort ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Values above 1 are ignored. Any other value, including a negative one, which asks for the
	 * user's preferred brightness, is written into the window attributes.
	 */
	public void setScreenBrightness(final float brightness) {  //设置当前屏幕亮度值
		if (brightness > 1)
			return;
		final Window localWindow = getActivity().getWindow();
		// The field is set here, but setAttributes is posted to the UI thread, which owns the
		// window.
		final WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		localLayoutParams.screenBrightness = brightness;
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				localWindow.setAttributes(localLayoutParams);
			}
		};
		getActivity().runOnUiThread(myRunnable);
	}


	/**
	 * Reports the window's override value, not the system setting. A negative result means no
	 * override is set.
	 */
	public float getScreenBrightness() {
		Window localWindow = getActivity().getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		return localLayoutParams.screenBrightness;
	}

	/**
	 * The clipboard write is posted to the UI thread, and the clip label is the fixed string
	 * "data".
	 */
	public void copyTextToClipboard(final String txt) {
		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager)
						getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("data", txt);
				clipboard.setPrimaryClip(clip);
			}
		};
		getActivity().runOnUiThread(myRunnable);
	}

	public boolean isNotiPushOpen() {
		return NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
	}

	/**
	 * True only when RECORD_AUDIO is denied and no rationale would be shown. This covers both a
	 * denial with no further prompt and a permission that has never been requested.
	 */
	public boolean isVoicePermissionRefuse() {
		boolean isAuthority;
		Activity activity = GameActivity.activity();
		// 检查录音权限是否被拒绝
		isAuthority = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED;
		// 检查是否还会弹出权限说明
		boolean isDisable = ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.RECORD_AUDIO);
		return isAuthority && !isDisable;
	}

	/**
	 * Orders the result so x is the longer side: a portrait display of 1080 by 2340 reports x 2340
	 * and y 1080. Before API 17, getMetrics is used, and it can leave out system decorations.
	 */
	public String getScreenRealSize() {
		Activity activity = GameActivity.activity();
		Point outSize = new Point();
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			activity.getWindowManager().getDefaultDisplay().getRealSize(outSize);
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			outSize.set(metrics.widthPixels, metrics.heightPixels);
		}
		if (outSize.x < outSize.y) {
			int temp = outSize.x;
			outSize.x = outSize.y;
			outSize.y = temp;
		}
		return JsonTool.toStr(outSize);
	}

	/**
	 * Assumes the current activity is a GameActivity; the cast throws otherwise.
	 */
	public void removeLodingView() {
		((GameActivity) GameActivity.activity()).RemoveLoadingLogo();
	}

	/**
	 * Parses the PkgInfo.json asset on the first call and caches the result. A read or parse
	 * failure logs the raw text and caches a default PkgInfo, so the file is never read again.
	 */
	public PkgInfo GetPkgInfo() {
		if (pkgInfo == null) {
			String str = AssetHelper.readString(GameApplication.getInstance(), "PkgInfo.json");
			pkgInfo = JsonTool.toObj(str, PkgInfo.class);
			if (pkgInfo == null) {
				Log.e(TAG, " getPkginfo Error , Read Str:" + str);
				pkgInfo = new PkgInfo();
			}
		}
		return pkgInfo;
	}

	/**
	 * Opens this app's page in system settings, addressed by a package: URI.
	 */
	public void OpenSettingPanel() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
		intent.setData(uri);
		getActivity().startActivity(intent);
	}
	public void OpenSystemSettingPanel() {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		getActivity().startActivity(intent);
	}

	public String GetAndroidID() {
		return Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Builds "35" followed by seven digits, each the length modulo 10 of one Build field. It then
	 * appends the SERIAL value read by reflection, or the literal "serial" if that lookup throws.
	 * For example, a BRAND of 12 characters contributes the digit 2.
	 */
	public String GetMacAddress() {
		StringBuilder sb = new StringBuilder("35");
		sb.append(Build.BOARD.length() % 10);
		sb.append(Build.BRAND.length() % 10);
		sb.append(Build.CPU_ABI.length() % 10);
		sb.append(Build.DEVICE.length() % 10);
		sb.append(Build.MANUFACTURER.length() % 10);
		sb.append(Build.MODEL.length() % 10);
		sb.append(Build.PRODUCT.length() % 10);
		try {
			Field f = Build.class.getField("SERIAL");
			sb.append(f.get(null).toString());
		} catch (Exception e) {
			sb.append("serial");
		}
		return sb.toString();
	}

	/**
	 * Returns null for a null or empty name, or when the package is not installed.
	 */
	public String getSourceApkPath(String packageName) {
		if (Str.isNullOrEmpty(packageName)) return null;
		try {
			return GameActivity.activity().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing file throws into the same catch, so every failure is logged and returns false. A
	 * true result only means the install activity was started.
	 */
	public boolean installApk(String apkPathStr) {
		boolean result = false;
		Intent intent = new Intent();
		Context ctx = GameActivity.activity();
		File file = new File(apkPathStr);
		try {
			if (!file.exists()) {
				throw new Exception("installApk Not Exit:" + apkPathStr);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Android 7.0 起需通过 FileProvider 提供 Uri
				Uri apkUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".join.FileProvider", file);
				String type = ctx.getContentResolver().getType(apkUri);
				intent.setDataAndType(apkUri, type);

			} else {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}
			ctx.startActivity(intent);
			result = true;
		} catch (Exception e) {
			Log.e("installApk", file.getPath() + file.exists());
			Log.e("unityplugin", e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Hashes only the META-INF/MANIFEST.MF entry of the installed APK with MD5, giving 32
	 * lowercase hex characters. Returns null when that entry is absent or anything throws;
	 * try-with-resources closes the zip.
	 */
	public String getPkgUId() {
		Log.d(TAG, "getPkgUId Start");
		try (ZipFile zf = new ZipFile(getSourceApkPath(getActivity().getPackageName()))) {
			Enumeration files = zf.entries();
			while (files.hasMoreElements()) {
				ZipEntry ze = (ZipEntry)files.nextElement();
				if ("META-INF/MANIFEST.MF".equals(ze.getName())) {
					MessageDigest digest = MessageDigest.getInstance("MD5");
					InputStream is = zf.getInputStream(ze);
					byte[] buffer = new byte[1024];
					while (true) {
						int len = is.read(buffer);
						if (len == -1) break;
						digest.update(buffer, 0, len);
					}
					is.close();
					byte[] bytes = digest.digest();
					StringBuilder builder = new StringBuilder();
					// %02x pads each byte, so 0x0a becomes "0a" and the 16-byte digest yields 32
					// characters.
					for (byte bt : bytes) {
						builder.append(String.format("%02x", bt));
					}
					String uid = builder.toString();
					Log.d(TAG, "getPkgUId Finish:" + uid);
					return uid;
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "getPkgUId Err:" + e);
		}
		return null;
	}

	/**
	 * Computes MD5 over the whole installed APK in 16 KB chunks and returns it as lowercase hex.
	 * Any failure, including a missing path, returns null.
	 */
	public String getPkgMd5() {
		String ret = null;
		String pkgPath = getSourceApkPath(getActivity().getPackageName());
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream is = new FileInputStream(pkgPath);
			byte[] buffer = new byte[16 * 1024];
			while (true) {
				int len = is.read(buffer);
				if (len == -1) break;
				digest.update(buffer, 0, len);
			}
			is.close();
			byte[] bytes = digest.digest();
			StringBuilder builder = new StringBuilder();
			for (byte bt : bytes) {
				builder.append(String.format("%02x", bt));
			}
			ret = builder.toString();
		} catch (Exception e) {
			Log.d(TAG, "getPkgMd5 Err:" + e);
		}
		return ret;
	}
}
