// Stand-in for Google sign-in (sign-in service, not rebuilt). A sign-in result carries the account
// in EXTRA_ID, EXTRA_NAME, EXTRA_ID_TOKEN and EXTRA_AUTH_CODE; without EXTRA_ID it fails with
// EXTRA_STATUS (12501, cancelled, when none is given).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_AUTH_CODE = "auth_code";
    public static final String EXTRA_STATUS = "status";
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The account is held only in memory, so it is lost when the process ends; Google's
        // sign-in keeps it stored on the device.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            int status = data == null ? 12501 : data.getIntExtra(EXTRA_STATUS, 12501);
            return Tasks.forException(new ApiException(new Status(status)));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_AUTH_CODE));
        return Tasks.forResult(lastAccount);
    }
}
