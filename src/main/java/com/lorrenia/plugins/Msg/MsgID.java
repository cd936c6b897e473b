/*
 * Message type keys for MsgTool; each value is the same as its field name.
 */
package com.lorrenia.plugins.Msg;

/**
 * 消息类型通知
 */
public class MsgID
{
	public final static String UPDATE_LOADING_TXT = "UPDATE_LOADING_TXT"; //更新加载提示文本
	public final static String SET_UPDATE_FINISH = "SET_UPDATE_FINISH";   //更新成功接口
}
