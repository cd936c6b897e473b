/*
 * Static setup and login actions for Facebook sign-in, reporting each result to Unity as a named
 * message. InitDelegate registers both lifecycle delegates, and the activity delegate's onCreate
 * then calls InitSDK, which registers a login callback and reports initialisation. The outcome of
 * Login comes back through the activity delegate's onActivityResult into that callback.
 */
package com.lorrenia.facebookhelper;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.plugins.UnityMsg;
import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.JsonTool;

import java.util.Arrays;

public class FBCall {
    private static final String TAG = "FBCall";

    /**
     * The args parameter is not read; the application delegate is registered before the activity
     * delegate.
     */
    public static void InitDelegate(String[] args){
        AppLifeDelegate.AddDelegate(new AppDelegate());
        AppLifeDelegate.AddDelegate(new ActivityDelegate());
    }

    /**
     * Returns a new callback manager on each call; the caller must pass activity results into it,
     * or login responses are not delivered to the callback below.
     */
    public static CallbackManager InitSDK() {

        //Create a callbackManager to handle the login responses.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        FBParms result = new FBParms();
                        result.token = accessToken.getToken();
                        result.uid = accessToken.getUserId();
                        // Serialises the token and user id into the JSON payload of
                        // _OnFBLoginResult.
                        String json = JsonTool.toStr(result);
                        Log.d(TAG, "onSuccess: : Parms : "+json);
                        UnityMsg.SendSDK("_OnFBLoginResult",json);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel");
                        UnityMsg.SendSDK("_OnFBLoginFail","FBLog->Cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e(TAG, "onError: "+exception.toString());
                        UnityMsg.SendSDK("_OnFBLoginFail",exception.toString());
                    }
                });
        // Sent right after the callback is registered, without waiting on any SDK response.
        UnityMsg.SendSDK("_OnFBInitResult" ,"true");
        return callbackManager;
    }

    public void Login() {
        LoginManager.getInstance().logInWithReadPermissions(GameActivity.activity(), Arrays.asList("public_profile"));
    }

    public void Logout() {
        // When there is no token, or the token has expired, nothing is logged out and no message
        // is sent.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
            UnityMsg.SendSDK("_OnFBLogoutResult","");
        }
    }
}
