/*
 * Reads the module list from the package info and initialises each Java-delegate module by
 * reflection. Each module's public static InitDelegate(String[]) is called with its configured
 * parameters, which lets the module register its delegates with AppLifeDelegate.
 */
package com.lorrenia.delegate;

import android.util.Log;

import com.lorrenia.plugins.PlatformTool;

import java.lang.reflect.Method;

public class ModuleInject {
    /**
     * The only module type handled; any other type is logged and skipped.
     */
    private static final int InjectType_JavaDelegate = 1;
    private static final String InitMethodName = "InitDelegate";

    public static void InJect() {
        ModuleInjectCfg[] injectModules = PlatformTool.getInstance().GetPkgInfo().injectModules;
        if (injectModules != null) {
            for (ModuleInjectCfg cfg : injectModules) {
                _InitMoudle(cfg);
            }
        }
    }

    private static void _InitMoudle(ModuleInjectCfg moduleCfg) {
        if(moduleCfg == null) {
            return;
        }
        if(moduleCfg.type == InjectType_JavaDelegate) {
            try {
                Class clazz = Class.forName(moduleCfg.injectParam);
                Method classMethod = clazz.getMethod(InitMethodName, new Class[]{String[].class});
                String injectCfg[] = moduleCfg.initParam;
                // The null target fits a static method, and wrapping the array in Object[] passes
                // it as the single String[] argument rather than spreading it out as varargs.
                classMethod.invoke(null,new Object[]{injectCfg});
            } catch (Exception ex) {
                // Any failure (missing class, missing method, or an exception thrown by the init)
                // is logged, and the remaining modules still load.
                Log.e("_InitMoudle", ex.toString());
            }
        } else {
            Log.e("_InitMoudle", "UnSupport Type " + moduleCfg);
        }
    }
}
