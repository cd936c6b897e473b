/*
 * Tests the in-process message bus and the helpers that forward messages to Unity objects, reading
 * what Unity received back from the log through Logs.
 */
package com.lorrenia.plugins;

import static org.junit.Assert.assertEquals;

import com.lorrenia.plugins.Msg.IMsgCallback;
import com.lorrenia.plugins.Msg.MsgTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Test
    public void msgToolDeliversOncePerCallbackUntilUnregistered() {
        final List<Object> got = new ArrayList<>();
        IMsgCallback callback = new IMsgCallback() {
            @Override
            public void callback(Object param) {
                got.add(param);
            }
        };
        MsgTool.RegHandler("test.key", callback);
        MsgTool.RegHandler("test.key", callback);
        MsgTool.RegHandler("", callback);
        MsgTool.SendMsg("test.key", "a");
        MsgTool.SendMsg("", "empty");
        MsgTool.SendMsg("test.other", "b");
        MsgTool.UnRegMsg("test.key", callback);
        MsgTool.SendMsg("test.key", "c");
        // Only "a" arrives: the second registration adds no second call, the empty key delivers
        // nothing, an unknown key is dropped, and after UnRegMsg "c" is not delivered.
        assertEquals(Collections.singletonList("a"), got);
    }

    @Test
    public void unityMsgSendsJsonToPlatformToolAndCommonSdk() {
        UnityMsg.SendPlatform("_Plain", "text");
        // SendPlatfomr serializes its argument as JSON, so a list becomes [1,2] and null becomes
        // the text null, while SendPlatform passes its string unchanged.
        UnityMsg.SendPlatfomr("_Json", Arrays.asList(1, 2));
        UnityMsg.SendPlatfomr("_Null", null);
        UnityMsg.SendSDK("_Plain", "text");
        UnityMsg.SendSDK("_Json", 5);
        assertEquals("text", Logs.unity("PlatformTool._Plain"));
        assertEquals("[1,2]", Logs.unity("PlatformTool._Json"));
        assertEquals("null", Logs.unity("PlatformTool._Null"));
        assertEquals("text", Logs.unity("CommonSDK._Plain"));
        assertEquals("5", Logs.unity("CommonSDK._Json"));
    }
}
