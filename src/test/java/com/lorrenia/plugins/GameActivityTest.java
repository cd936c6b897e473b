/*
 * Robolectric tests of the game activity: its screen, its permission request, its notch report,
 * and how it forwards each Android callback to registered delegates. Two Recorder delegates, A
 * then B, write every call they get into the shared static calls list, so tests clear it before
 * acting and compare it afterwards. needAudio is a static switch both recorders read when asked
 * which permissions they need; it stays false except while one test starts an activity.
 */
package com.lorrenia.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.lorrenia.delegate.ActivityDelegateBase;
import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.plugins.Msg.MsgID;
import com.lorrenia.plugins.Msg.MsgTool;
import com.lorrenia.plugins.ui.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Shared by every test in the class and never reset on its own, so each assertion on it
     * follows a clear().
     */
    static final List<String> calls = new ArrayList<>();
    static boolean needAudio;

    /** Records the callbacks it gets; added once, it stays for the rest of the run. */
    static class Recorder extends ActivityDelegateBase {
        final String name;

        Recorder(String name) {
            this.name = name;
        }

        void rec(String call) {
            calls.add(name + call);
        }

        @Override public void onCreate(Bundle b) { rec("onCreate"); }
        @Override public void onStart() { rec("onStart"); }
        @Override public void onRestart() { rec("onRestart"); }
        @Override public void onResume() { rec("onResume"); }
        @Override public void onPause() { rec("onPause"); }
        @Override public void onStop() { rec("onStop"); }
        @Override public void onDestroy() { rec("onDestroy"); }
        @Override public void onConfigurationChanged(Configuration c) { rec("onConfigurationChanged"); }
        @Override public void onSaveInstanceState(Bundle b) { rec("onSaveInstanceState"); }
        @Override public void onActivityResult(int req, int res, Intent data) { rec("onActivityResult" + req); }
        @Override public void onWindowFocusChanged(boolean focus) { rec("onWindowFocusChanged"); }
        @Override public void onRequestPermissionsResult(int req, String[] p, int[] g) { rec("onRequestPermissionsResult" + req); }
        @Override public void onCheckPermissionFinish(boolean granted) { rec("onCheckPermissionFinish" + granted); }
        @Override public void onNewIntent(Intent intent) { rec("onNewIntent"); }
        @Override public void onBackPress() { rec("onBackPress"); }
        @Override public void onAttachedToWindow() { rec("onAttachedToWindow"); }
        @Override public void onDetachedFromWindow() { rec("onDetachedFromWindow"); }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            rec("onKeyDown" + keyCode);
            // Only A claims a key, and only volume up, so the key-down test can see the chain stop
            // after A for that key but go on to B for other keys.
            return name.equals("A") && keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        }

        @Override
        public String[] getNeedCheckPrmissions() {
            // The null entry and the repeated permission, returned by both recorders, let the test
            // check that the activity asks for RECORD_AUDIO just once.
            return needAudio ? new String[]{Manifest.permission.RECORD_AUDIO, null, Manifest.permission.RECORD_AUDIO} : null;
        }
    }

    static final Recorder A = new Recorder("A"), B = new Recorder("B");

    static {
        AppLifeDelegate.AddDelegate(A);
        AppLifeDelegate.AddDelegate(B);
    }

    static TextView loadingText(GameActivity activity) {
        return activity.findViewById(activity.getResources().getIdentifier("tv_start_loading", "id", activity.getPackageName()));
    }

    static Object content(GameActivity activity) {
        // The first child of the content frame is whatever the activity currently shows, the
        // UnityPlayer or another view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsUnityPlayerWithLogoUntilRemoved() {
        GameActivity activity = Logs.start();
        assertTrue(content(activity) instanceof UnityPlayer);
        assertEquals("加载中...", loadingText(activity).getText().toString());
        PlatformTool.getInstance().removeLodingView();
        // Once the loading view is removed, looking up its id finds nothing.
        assertNull(loadingText(activity));
    }

    @Test
    public void requestsMissingPermissionsOnceAndFinishesWithCombinedResult() {
        needAudio = true;
        GameActivity activity;
        try {
            activity = Logs.start();
        } finally {
            needAudio = false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(39807398, request.requestCode);
        // Both recorders list the same permission plus a null, yet the request carries a single
        // entry.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        calls.clear();
        // A result with the activity's own request code is consumed: each delegate hears
        // onCheckPermissionFinish(false) and no plain onRequestPermissionsResult, while code 7 is
        // passed through unchanged to A, then B.
        activity.onRequestPermissionsResult(39807398, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("AonCheckPermissionFinishfalse", "BonCheckPermissionFinishfalse",
                "AonRequestPermissionsResult7", "BonRequestPermissionsResult7"), calls);

        calls.clear();
        // With needAudio back to false nothing is needed, so the check on start finishes as
        // granted.
        Logs.start();
        assertTrue(calls.contains("AonCheckPermissionFinishtrue"));
    }

    static WindowInsets cutout(int left, int top, int right, int bottom) {
        DisplayCutout cutout = new DisplayCutout(Insets.of(left, top, right, bottom), null, new Rect(0, 0, 10, 10), null, null);
        return new WindowInsets.Builder().setDisplayCutout(cutout).build();
    }

    @Test
    public void sendsFirstNonZeroSafeInsetAsNotchHeight() {
        GameActivity activity = Logs.start();
        // Each row is left, top, right and bottom safe inset, then the expected value; together
        // the rows fix the order top, left, bottom, right: right 40 alone gives 40, adding bottom
        // 30 gives 30, adding left 20 gives 20, adding top 10 gives 10.
        int[][] cases = {{0, 0, 40, 0, 40}, {0, 0, 40, 30, 30}, {20, 0, 40, 30, 20}, {20, 10, 40, 30, 10}};
        for (int[] c : cases) {
            activity.getWindow().getDecorView().dispatchApplyWindowInsets(cutout(c[0], c[1], c[2], c[3]));
            assertEquals(String.valueOf(c[4]), Logs.unity("PlatformTool._OnGetNotchHeight"));
        }
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        // Insets with no cutout report 0.
        assertEquals("0", Logs.unity("PlatformTool._OnGetNotchHeight"));
    }

    @Test
    public void activityCallbacksReachEveryDelegateInOrder() {
        calls.clear();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        activity.onConfigurationChanged(new Configuration());
        controller.pause().saveInstanceState(new Bundle()).stop().restart().newIntent(new Intent());
        activity.onWindowFocusChanged(true);
        activity.startActivityForResult(new Intent("y"), 5);
        shadowOf(activity).receiveResult(new Intent("y"), 0, null);
        activity.onBackPressed();
        controller.destroy();
        // Each expected name is paired as A then B, so want checks both that every delegate gets
        // each callback and that A always gets it first.
        String[] expected = {"onCreate", "onStart", "onResume", "onAttachedToWindow", "onConfigurationChanged", "onPause",
                "onSaveInstanceState", "onStop", "onRestart", "onStart", "onNewIntent", "onWindowFocusChanged",
                "onActivityResult5", "onBackPress", "onDestroy", "onDetachedFromWindow"};
        List<String> want = new ArrayList<>();
        for (String call : expected) {
            want.add("A" + call);
            want.add("B" + call);
        }
        // retainAll drops any recorded calls outside the expected set while keeping repeats, such
        // as the second onStart, in the order they were recorded.
        calls.retainAll(want);
        assertEquals(want, calls);
    }

    @Test
    public void keyDownStopsAtTheFirstDelegateThatTakesIt() {
        GameActivity activity = Logs.start();
        calls.clear();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // A returns true for volume up, so B is never asked; 24 is the value of KEYCODE_VOLUME_UP.
        assertEquals(Arrays.asList("AonKeyDown24"), calls);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A declines volume down (25), so the call goes on to B.
        assertTrue(calls.contains("BonKeyDown25"));
    }

    @Test
    public void updateScreenReplacesUnityUntilFinished() throws Exception {
        GameActivity activity = Logs.start();
        // The method is private, so it is reached by reflection; calling it swaps the UnityPlayer
        // out of the content view.
        Method pause = GameActivity.class.getDeclaredMethod("PauseUnityCheckNew");
        pause.setAccessible(true);
        pause.invoke(activity);
        assertFalse(content(activity) instanceof UnityPlayer);
        MsgTool.SendMsg(MsgID.UPDATE_LOADING_TXT, "50%");
        assertEquals("50%", loadingText(activity).getText().toString());
        // Finishing the update puts the UnityPlayer back and resets the loading text to its
        // default.
        MsgTool.SendMsg(MsgID.SET_UPDATE_FINISH);
        assertTrue(content(activity) instanceof UnityPlayer);
        assertEquals("加载中...", loadingText(activity).getText().toString());
    }
}
