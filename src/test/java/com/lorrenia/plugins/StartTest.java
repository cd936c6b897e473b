/*
 * Robolectric tests of app start-up: the application's lifecycle logging, SDK initialization, the
 * loading view, and injection of the modules listed in the package info. To drive each case
 * PlatformTool's cached package info is swapped through reflection, or the application is
 * replaced, and the original is restored in finally.
 */
package com.lorrenia.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.widget.TextView;

import com.lorrenia.delegate.ModuleInject;
import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.JsonTool;
import com.lorrenia.tool.PkgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsGameWithInjectedModules() {
        GameActivity activity = Logs.start();
        assertNotNull(Logs.last("JoinGames", "application attachBaseContext"));
        assertNotNull(Logs.last("JoinGames", "application onAppCreate"));
        assertNotNull(Logs.last("AFHelper", "Launch sent successfully"));
        assertEquals("true", Logs.unity("CommonSDK._OnFBInitResult"));
        assertEquals("true", Logs.unity("CommonSDK._OnGoogleInitResult"));
        TextView logo = activity.findViewById(activity.getResources().getIdentifier("tv_start_loading", "id", activity.getPackageName()));
        assertEquals("加载中...", logo.getText().toString());

        activity.getApplication().onConfigurationChanged(new Configuration());
        activity.getApplication().onTerminate();
        assertNotNull(Logs.last("JoinGames", "application onConfigurationChanged"));
        assertNotNull(Logs.last("JoinGames", "application onTerminate"));
    }

    /**
     * A class the injector can load by name; it keeps the arguments its static InitDelegate
     * receives.
     */
    public static class Probe {
        static String[] params;

        public static void InitDelegate(String[] args) {
            params = args;
        }
    }

    @Test
    public void skipsModulesOfOtherTypesOrMissingClassesAndLoadsTheRest() throws Exception {
        Logs.start();
        Field field = PlatformTool.class.getDeclaredField("pkgInfo");
        field.setAccessible(true);
        Object original = field.get(PlatformTool.getInstance());
        // Gson's lenient parsing accepts the unquoted keys and single quotes; the list holds an
        // unsupported type 2, a class that does not exist, a null entry and a loadable Probe, so
        // one run covers each skip path and one load.
        field.set(PlatformTool.getInstance(), JsonTool.toObj("{injectModules:[{type:2,injectParam:'x'},"
                + "{type:1,injectParam:'no.Such'},null,{type:1,injectParam:'" + Probe.class.getName() + "',initParam:['k']}]}", PkgInfo.class));
        try {
            ModuleInject.InJect();
        } finally {
            field.set(PlatformTool.getInstance(), original);
        }
        assertNotNull(Logs.last("_InitMoudle", "UnSupport Type ModuleInjectCfg{type=2"));
        assertNotNull(Logs.last("_InitMoudle", "java.lang.ClassNotFoundException: no.Such"));
        // The bad entries are logged and skipped without stopping the loop, so Probe still gets
        // its initParam.
        assertArrayEquals(new String[]{"k"}, Probe.params);
    }

    @Test
    public void readsPkgInfoOnceAndUnreadableGivesEmpty() {
        Logs.start();
        PlatformTool tool = new PlatformTool();
        PkgInfo info = tool.GetPkgInfo();
        assertEquals(3, info.injectModules.length);
        // The bundled config lists three modules, and a second call returns the same object, so
        // the file is read once per tool.
        assertSame(info, tool.GetPkgInfo());

        android.app.Application app = GameApplication.appInst;
        GameApplication.appInst = new android.app.Application() {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("unreadable");
            }
        };
        try {
            // When the assets can't be opened, GetPkgInfo still returns an object, only with no
            // module list.
            assertNull(new PlatformTool().GetPkgInfo().injectModules);
        } finally {
            GameApplication.appInst = app;
        }
    }
}
