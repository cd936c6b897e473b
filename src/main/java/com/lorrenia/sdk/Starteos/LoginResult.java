package com.lorrenia.sdk.Starteos;

/**
 * 登陆结果
 */
class LoginResult
{
	//accountName
	public String accountName;

	//accountAddress
	public String accountAddress;
}
