/*
 * Robolectric tests of PlatformTool, the object the game calls for device state and system
 * actions. Each test starts a fresh activity, then sets Robolectric shadows for battery, Wi-Fi,
 * network, notifications, permissions, package data or the clipboard, and checks what the tool
 * returns, the intent it starts, or what it sends to Unity as read back from the log.
 */
package com.lorrenia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.lorrenia.plugins.ui.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PlatformToolTest {
    GameActivity activity;
    /**
     * Fetched when the test object is built, before start() creates the activity it works on.
     */
    PlatformTool tool = PlatformTool.getInstance();

    @Before
    public void start() {
        activity = Logs.start();
    }

    void battery(int level, int status) {
        // The level goes under the plain "level" key next to the status extra; idling the main
        // looper lets the registered receiver run before the helper returns.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void batteryReceiverSendsLevelThenChargingState() {
        tool.regBatteryReceiver(true);
        // Registering twice must not double the reports: each broadcast below yields one level and
        // one charging message.
        tool.regBatteryReceiver(true);
        battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        tool.regBatteryReceiver(false);
        battery(7, BatteryManager.BATTERY_STATUS_CHARGING);
        // Per broadcast the level comes first, then the state; FULL counts as charging,
        // DISCHARGING as not, and the broadcast sent after unregistering produces nothing.
        assertEquals(Arrays.asList("42", "BatteryStatusNoCharge", "100", "BatteryStatusIsCharge"),
                Logs.sent("PlatformTool.BatteryChangedCallback"));
    }

    @Test
    public void wifiSignalLevel() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // An RSSI of -50 must map to level 3.
        assertEquals(3, tool.getWifiSingleLevel());
    }

    int netType(int type, int subtype, String subtypeName) {
        // A connected network of the given type and subtype is made the active one, so
        // getMobileNetType reads it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        info.setSubtype(subtype, subtypeName);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return tool.getMobileNetType();
    }

    @Test
    public void mobileNetTypeByGeneration() {
        assertEquals(2, netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "EDGE"));
        assertEquals(3, netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, "HSPAP"));
        assertEquals(3, netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_TD_SCDMA, "TD-SCDMA"));
        assertEquals(4, netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "LTE"));
        assertEquals(1, netType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "NR"));
        // TD-SCDMA is grouped with the 3G types, and a Wi-Fi network, not being mobile, gives 0.
        assertEquals(0, netType(ConnectivityManager.TYPE_WIFI, 0, ""));
    }

    @Test
    public void showToast() {
        tool.showToast("hello", false);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Passing false is expected to give the long duration.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void screenBrightnessIgnoresValuesAboveOne() {
        tool.setScreenBrightness(0.5f);
        tool.setScreenBrightness(1.5f);
        // The 1.5 call must leave the earlier 0.5 in place, so values above 1 are ignored rather
        // than clamped.
        assertEquals(0.5f, tool.getScreenBrightness(), 0f);
    }

    @Test
    public void copiesTextToClipboard() {
        tool.copyTextToClipboard("code-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void notificationsOpen() {
        // Robolectric starts with notifications enabled.
        assertTrue(tool.isNotiPushOpen());
        shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(tool.isNotiPushOpen());
    }

    @Test
    public void voicePermissionRefusedOnlyWhenDeniedWithoutRationale() {
        // By default the permission is not granted and no rationale is shown, which counts as
        // refused; a rationale or a grant each turns the answer to false.
        assertTrue(tool.isVoicePermissionRefuse());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertFalse(tool.isVoicePermissionRefuse());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(tool.isVoicePermissionRefuse());
    }

    @Test
    public void screenRealSizeLongerSideFirst() {
        android.graphics.Point real = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        // The JSON puts the longer side in x and the shorter in y, whatever the display's
        // orientation.
        assertEquals("{\"x\":" + Math.max(real.x, real.y) + ",\"y\":" + Math.min(real.x, real.y) + "}", tool.getScreenRealSize());
    }

    @Test
    public void opensSettingPanels() {
        tool.OpenSettingPanel();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The details screen targets this app through a package: URI.
        assertEquals("package:com.lorrenia.plugins", intent.getDataString());
        tool.OpenSystemSettingPanel();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void androidId() {
        // Android answers the moved key from Secure; Robolectric's Settings keeps System apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", tool.GetAndroidID());
    }

    @Test
    public void deviceString() {
        assertTrue(tool.GetMacAddress().matches("35\\d{7}.+"));
    }

    @Test
    public void sourceApkPathOnlyForInstalledPackages() {
        assertEquals(activity.getApplicationInfo().sourceDir, tool.getSourceApkPath("com.lorrenia.plugins"));
        // Empty and unknown package names both give null.
        assertNull(tool.getSourceApkPath(""));
        assertNull(tool.getSourceApkPath("no.such.app"));
    }

    @Test
    public void installApkStartsInstallerThroughFileProvider() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        apk.createNewFile();
        // An existing file yields true and a view intent whose URI goes through the file
        // provider's cache path, with read permission granted to the installer.
        assertTrue(tool.installApk(apk.getPath()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.lorrenia.plugins.join.FileProvider/cache/update.apk", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A missing file returns false.
        assertFalse(tool.installApk(new File(activity.getCacheDir(), "missing.apk").getPath()));
    }

    File installedApk() throws Exception {
        File apk = new File(activity.getCacheDir(), "app.apk");
        // A minimal zip with a dex entry and a manifest entry serves as the installed APK.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
        }
        Application app = activity.getApplication();
        // Pointing the package's sourceDir at the zip makes the tool read this file as the
        // installed APK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
        return apk;
    }

    @Test
    public void pkgUIdIsMd5OfTheManifestEntry() throws Exception {
        installedApk();
        // The expected value depends only on the manifest entry built in installedApk, so changing
        // that entry's text changes it.
        assertEquals("785608dce245c09477b6670f7d4012c6", tool.getPkgUId());
    }

    @Test
    public void pkgMd5IsMd5OfTheWholeApk() throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(installedApk().toPath()));
        // %032x on a positive BigInteger keeps leading zeros, giving 32 lowercase hex digits to
        // compare with the tool's string.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), tool.getPkgMd5());
    }
}
