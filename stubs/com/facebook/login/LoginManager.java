// Stand-in for the Facebook SDK's login manager (sign-in service, not rebuilt). Login starts the
// stand-in's login screen (an intent with LOGIN_ACTION) for a result; the answer comes back through
// the activity's onActivityResult: RESULT_OK with EXTRA_TOKEN and EXTRA_USER_ID signs in,
// RESULT_CANCELED cancels, anything else is an error carrying EXTRA_ERROR.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB01;
    public static final String LOGIN_ACTION = "com.facebook.stub.LOGIN";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EXPIRES_AT = "expires_at";
    public static final String EXTRA_ERROR = "error";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                    AccessToken accessToken = new AccessToken(token, userId, data.getLongExtra(EXTRA_EXPIRES_AT, Long.MAX_VALUE));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException(data == null ? "login failed" : data.getStringExtra(EXTRA_ERROR)));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Here the permissions only ride along as an extra; the Facebook SDK requests them and
        // records the granted ones on the token.
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // This clears only the token; the Facebook SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
