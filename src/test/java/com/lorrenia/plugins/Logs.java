package com.lorrenia.plugins;

import com.lorrenia.plugins.ui.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What reached the log, and the game screen as Android starts it.
 */
final class Logs {
    /** The last message with the tag that starts with the prefix, less the prefix; null if none. */
    static String last(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps overwriting, so the last match wins.
            if (item.tag.equals(tag) && item.msg.startsWith(prefix)) found = item.msg.substring(prefix.length());
        }
        return found;
    }

    /** The last message Unity's object.method received. */
    static String unity(String objectMethod) {
        // Unity messages log as "object.method payload"; the space stops one method name from
        // matching a longer one that starts with it.
        return last("Unity", objectMethod + " ");
    }

    /** Every message Unity's object.method received, in order. */
    static List<String> sent(String objectMethod) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Strips the method name plus its separating space.
            if (item.tag.equals("Unity") && item.msg.startsWith(objectMethod + " ")) found.add(item.msg.substring(objectMethod.length() + 1));
        }
        return found;
    }

    static GameActivity start() {
        // setup() runs create, start and resume and makes the activity visible, as a real launch
        // would.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }
}
