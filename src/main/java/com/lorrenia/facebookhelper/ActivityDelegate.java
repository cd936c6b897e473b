/*
 * Connects the Facebook SDK to the activity lifecycle: onCreate sets up the SDK and keeps the
 * callback manager it returns, and onActivityResult passes every activity result to that manager
 * so login responses reach the registered login callback.
 */
package com.lorrenia.facebookhelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.lorrenia.delegate.ActivityDelegateBase;

public class ActivityDelegate extends ActivityDelegateBase {
    private static final String TAG = "FBHelper Activity";
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        callbackManager = FBCall.InitSDK();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
