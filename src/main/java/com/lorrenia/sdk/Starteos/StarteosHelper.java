/*
 * Wraps Starteos SDK login, signing and logout for Unity: each call runs against
 * UnityPlayer.currentActivity, and the SDK listener's result becomes CommonResult JSON sent to the
 * _OnLogin or _OnEncrypt method through SDKDefine.CallUnity. Success sends SDKDefine.SUCC, a parse
 * failure sends SDKDefine.FAIL with the exception text, and an SDK error forwards the SDK's own
 * code and message.
 */
package com.lorrenia.sdk.Starteos;

import android.util.Log;

import com.lorrenia.CommonResult;
import com.lorrenia.sdk.SDKDefine;
import com.unity3d.player.UnityPlayer;

import io.starteos.dappsdk.android.entity.StarteosAuthenticateEntity;
import io.starteos.dappsdk.android.entity.StarteosLoginEntity;
import io.starteos.dappsdk.android.lib.StarteosSDKHelper;
import io.starteos.dappsdk.android.lib.StarteosSDKListener;

import org.json.JSONObject;

public class StarteosHelper
{
	static final String TAG = "Starteos";

	private static StarteosHelper helper;

	/**
	 * Lazy creation with a double check; the synchronized block stops two threads that both see
	 * null from each creating an instance.
	 */
	public static StarteosHelper getInstance()
	{
		if (helper == null)
		{
			synchronized (StarteosHelper.class)
			{
				if (helper == null)
				{
					helper = new StarteosHelper();
				}
			}
		}
		return helper;
	}

	/**
	 * 登陆
	 */
	public void Login()
	{
		StarteosSDKHelper.getInstance().execute(UnityPlayer.currentActivity, new StarteosLoginEntity("test"), new StarteosSDKListener() {
			@Override
			public void success(JSONObject data)
			{
				LoginResult loginResult = new LoginResult();
				try
				{
					// getString throws when a key is missing, which sends the failure result
					// instead.
					loginResult.accountName = data.getString("accountName");
					loginResult.accountAddress = data.getString("accountAddress");
					SDKDefine.CallUnity(SDKDefine.ON_LOGIN_FUNC, new CommonResult<LoginResult>(SDKDefine.SUCC, null, loginResult).toJson());
				}
				catch(Exception e)
				{
					String error = "parse login result error " + e;
					Log.e(TAG, error);
					SDKDefine.CallUnity(SDKDefine.ON_LOGIN_FUNC, new CommonResult<String>(SDKDefine.FAIL, error, "").toJson());
				}
			}

			@Override
			public void error(int code, String s)
			{
				Log.e(TAG, code + "   " + s);
				// The SDK's error code becomes the result code, so Unity can receive codes other
				// than SUCC and FAIL.
				SDKDefine.CallUnity(SDKDefine.ON_LOGIN_FUNC, new CommonResult<String>(code, s, "").toJson());
			}
		});
	}

	/**
	 * backName is set as the account name, and the signature from the SDK's success data is
	 * returned to Unity.
	 */
	public void Encrypt(String backName, String accountAddress, String randomStr)
	{
		StarteosAuthenticateEntity entity = new StarteosAuthenticateEntity("test");
		entity.setAccountName(backName);
		entity.setAccountAddress(accountAddress);
		entity.setRandomString(randomStr);
		StarteosSDKHelper.getInstance().execute(UnityPlayer.currentActivity, entity, new StarteosSDKListener() {
			@Override
			public void success(JSONObject data)
			{
				try
				{
					String signature = data.getString("signature");
					CommonResult<String> result = new CommonResult<String>(SDKDefine.SUCC, null, signature);
					SDKDefine.CallUnity(SDKDefine.ON_ENCRYPT_FUNC, result.toJson());
				}
				catch(Exception e)
				{
					String error = "Encrypterror " + e;
					Log.e(TAG, error);
					SDKDefine.CallUnity(SDKDefine.ON_ENCRYPT_FUNC, new CommonResult<String>(SDKDefine.FAIL, error, "").toJson());
				}
			}

			@Override
			public void error(int code, String s)
			{
				Log.e(TAG, "Encrypt  error " + code + "  " + s);
				SDKDefine.CallUnity(SDKDefine.ON_ENCRYPT_FUNC, new CommonResult<String>(code, s, "").toJson());
			}
		});
	}

	/**
	 * 登出
	 */
	public void Logout()
	{
		StarteosSDKHelper.getInstance().logout(UnityPlayer.currentActivity);
	}
}
