/*
 * Sends events to AppsFlyer. InitDelegate registers an AppDelegate that starts the SDK; its
 * signature matches the one ModuleInject looks up by reflection. logEvent parses a JSON list of
 * key/value pairs into a map and logs it under the event name.
 */
package com.lorrenia.afhelper;

import com.appsflyer.AppsFlyerLib;
import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.JsonTool;

import java.util.HashMap;
import java.util.Map;

public class AFHelper {

    public static void InitDelegate(String[] params) {
        AppLifeDelegate.AddDelegate(new AppDelegate(params));
    }

    static class EventArgs{
        public EventArg[] args;

        /**
         * When a key repeats, the later pair overwrites the earlier one, so pairs a=1 and a=2 give
         * {a=2}. A null args array gives an empty map.
         */
        public Map<String, Object> toMap()
        {
            Map<String, Object> map = new HashMap<>();
            if(args != null) {
                for (EventArg arg:args) {
                    map.put(arg.key,arg.val);
                }
            }
            return map;
        }
    }

    static class EventArg
    {
        public String key;
        public String val;
    }

    public static void logEvent(String key, String val) {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        EventArgs args = JsonTool.toObj(val,EventArgs.class);
        lib.logEvent(GameActivity.activity(),key,args.toMap());
    }
}
