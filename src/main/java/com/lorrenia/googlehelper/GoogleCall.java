/*
 * Unity-facing entry points for Google sign-in and payments. InitDelegate registers the lifecycle
 * delegates, and the activity delegate fills the static GoogleSignInClient field that Login and
 * Logout use. The payment methods forward straight to GooglePay's static methods. Nothing is
 * returned to the caller: sign-in completes in the activity delegate, which calls Connected, and
 * each outcome reaches Unity as a named message.
 */
package com.lorrenia.googlehelper;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorrenia.delegate.AppLifeDelegate;
import com.lorrenia.plugins.UnityMsg;
import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.JsonTool;

public class GoogleCall {

    /**
     * Same value as the activity delegate's RC_SIGN_IN; the two must stay equal for the sign-in
     * result to be matched.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GoogleHelper";
    /**
     * Written by the activity delegate in its onCreate; null before that.
     */
    public static GoogleSignInClient GoogleSignInClient;
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;

    public static void InitDelegate(String[] args) {
        AppLifeDelegate.AddDelegate(new AppDelegate());
        AppLifeDelegate.AddDelegate(new ActivityDelegate());
    }

    public void Login() {
        // Before the activity delegate has built the client, this only logs, and Unity receives no
        // message.
        if (null == GoogleSignInClient) {
            Log.e(TAG, "Login: GoogleSignInClient未初始化");
            return;
        }
        Intent signInIntent = GoogleSignInClient.getSignInIntent();
        GameActivity.activity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void Logout() {
        Log.d(TAG, "Logout()");
        // Signed-in state comes from the last cached account, so calling Logout without a prior
        // sign-in sends no result to Unity.
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }
        if (null == GoogleSignInClient) {
            Log.e(TAG, "Logout: GoogleSignInClient未初始化");
            return;
        }
        GoogleSignInClient.signOut()
                .addOnCompleteListener(GameActivity.activity(),
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean successful = task.isSuccessful();
                                Log.d(TAG, "signOut Result:" + successful);
                                // The success flag goes to Unity as the text true or false, so
                                // failed sign-outs are reported too.
                                UnityMsg.SendSDK("_OnGoogleLogoutResult", "" + successful);
                                if (!successful) {
                                    Log.e(TAG, "signOut Err:" + task.getException());
                                }
                            }
                        });
    }

    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(GameActivity.activity()) != null;
    }

    /**
     * Packs display name, account id and ID token into JSON for _OnGoogleLoginResult; the ID token
     * is there because the sign-in options requested it.
     */
    public static void Connected(GoogleSignInAccount googleSignInAccount) {
        GoogleLoginParms parms = new GoogleLoginParms();
        parms.name = googleSignInAccount.getDisplayName();
        parms.uid = googleSignInAccount.getId();
        parms.token = googleSignInAccount.getIdToken();
        String info = JsonTool.toStr(parms);
        Log.e(TAG, "Connected");
        UnityMsg.SendSDK("_OnGoogleLoginResult", info);
    }

    private void revokeAccess() {
        GoogleSignInClient.revokeAccess()
                .addOnCompleteListener(GameActivity.activity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    //region 支付

    public void Pay(String sku, String jgOderId) {
        GooglePay.Pay(sku, jgOderId);
    }

    public void QueryPurchases() {
        GooglePay.QueryPurchases();
    }

    public void Consume(String Token) {
        GooglePay.Consume(Token);
    }

    public void QueryAllSku(String allSkus) {
        GooglePay.QueryAllSku(allSkus);
    }
//endregion
}
