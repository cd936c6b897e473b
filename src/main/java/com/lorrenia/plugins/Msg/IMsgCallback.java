/*
 * Single-method handler that MsgTool calls with each sent message's parameter.
 */
package com.lorrenia.plugins.Msg;

/**
 * 消息回调接口
 */
public interface IMsgCallback
{
	void callback(Object param);
}
