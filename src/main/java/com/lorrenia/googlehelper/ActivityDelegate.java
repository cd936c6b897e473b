/*
 * Ties Google sign-in and Google Play billing to the game activity's lifecycle. onCreate builds
 * the sign-in client, hands it to GoogleCall through a shared static field, then starts billing
 * setup in GooglePay. The sign-in screen that GoogleCall.Login opens comes back through
 * onActivityResult, which sends Unity either the account via GoogleCall.Connected or a failure
 * message. onStart only logs when a previous sign-in is still cached.
 */
package com.lorrenia.googlehelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lorrenia.delegate.ActivityDelegateBase;
import com.lorrenia.plugins.UnityMsg;
import com.lorrenia.plugins.ui.GameActivity;

public class ActivityDelegate extends ActivityDelegateBase {
    private static final String TAG = "GoogleHelper Activity";
    /**
     * Must equal the request code GoogleCall.Login passes to startActivityForResult, or sign-in
     * results are never handled here.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");

        InitGooglePlay();
        GooglePay.InitPay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult()");
        // Results with any other request code are only passed to the base class.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException when sign-in failed or was cancelled; on success the account
                // goes to GoogleCall.Connected.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                GoogleCall.Connected(account);
            } catch (ApiException e) {
                String message = e.getMessage();
                // A fixed text replaces an empty or missing message, but it is only logged; Unity
                // receives an empty payload.
                if (message == null || message.isEmpty()) {
                    message = "There was an issue with sign in.  Please try again later.";
                }
                Log.e(TAG, "onActivityResult :" + message + "\nCode:" + e.getStatusCode());
                UnityMsg.SendSDK("_OnGoogleLoginFail", "");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
// the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GameActivity.activity().getApplicationContext());
        if (account != null) {
            //已经登录
            Log.d(TAG, "onStart \u5df2\u767b\u5f55 : " + account.getServerAuthCode());
        }
    }


    private void InitGooglePlay() {
        Log.d(TAG, "InitGooglePlay()");
        String client_id = GameActivity.activity().getString(R.string.client_id);
        // Requests email, an ID token for the client_id string resource, and the account id, so
        // the account later carries the token that Connected sends.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(client_id)
                .requestId()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(GameActivity.activity(), gso);
        // GoogleCall reads this static field; its Login and Logout return early until it is set.
        GoogleCall.GoogleSignInClient = mGoogleSignInClient;
        UnityMsg.SendSDK("_OnGoogleInitResult", "true");
    }
}
