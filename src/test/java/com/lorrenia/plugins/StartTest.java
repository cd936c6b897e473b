package com.lorrenia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorrenia.plugins.ui.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.startsWith(msg)) return true;
        }
        return false;
    }

    @Test
    public void startsGameWithInjectedModules() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(logged("JoinGames", "application attachBaseContext"));
        assertTrue(logged("AFHelper", "Launch sent successfully"));
        assertTrue(logged("Unity", "CommonSDK._OnFBInitResult true"));
        assertTrue(logged("Unity", "CommonSDK._OnGoogleInitResult true"));
        TextView logo = activity.findViewById(activity.getResources().getIdentifier("tv_start_loading", "id", activity.getPackageName()));
        assertEquals("加载中...", logo.getText().toString());
    }
}
