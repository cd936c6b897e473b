/*
 * Keeps a static map from message type to a list of callbacks: RegHandler adds a callback at most
 * once per type, SendMsg calls that type's callbacks synchronously in registration order with the
 * given param, and UnRegMsg removes one. Null or empty types are ignored by all three.
 */
package com.lorrenia.plugins.Msg;

import com.lorrenia.tool.Str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgTool
{

	/**
	 * A type's list is created on its first registration and stays in the map even after every
	 * callback is removed.
	 */
	static HashMap<String, ArrayList<IMsgCallback>> msgDic = new HashMap<String, ArrayList<IMsgCallback>>();

	public static void RegHandler(String msgTyp, IMsgCallback callback)
	{
		if(Str.isNullOrEmpty(msgTyp))
			return;
		if(callback == null)
			return;

		ArrayList<IMsgCallback> callbacks;

		if(msgDic.containsKey(msgTyp))
		{
			callbacks = msgDic.get(msgTyp);
		}
		else
		{
			callbacks = new ArrayList<IMsgCallback>();
			msgDic.put(msgTyp, callbacks);
		}

		// contains uses equals, so registering the same instance twice still makes it run only
		// once per send.
		if(!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
	}

	public static void SendMsg(String msgTyp, Object param)
	{
		if(Str.isNullOrEmpty(msgTyp))
			return;


		if(msgDic.containsKey(msgTyp))
		{
			List<IMsgCallback> callbacks = msgDic.get(msgTyp);
			for(int i = 0; i < callbacks.size(); i++)
			{
				IMsgCallback c = callbacks.get(i);
				c.callback(param);
			}
		}
	}

	public static void SendMsg(String msgTyp)
	{
		SendMsg(msgTyp, null);
	}

	public static void UnRegMsg(String msgTyp, IMsgCallback callback)
	{
		if(Str.isNullOrEmpty(msgTyp))
			return;
		if(callback == null)
			return;

		if(msgDic.containsKey(msgTyp))
		{
			ArrayList<IMsgCallback> callbacks = msgDic.get(msgTyp);
			callbacks.remove(callback);
		}
	}
}
