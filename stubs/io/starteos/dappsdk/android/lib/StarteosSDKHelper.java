// Stand-in for the Starteos wallet SDK (sign-in service, not rebuilt). The wallet holds the one
// account given to setWalletAccount: login answers with it, and authenticate signs the random
// string (SHA-256 hex of the string and the account) for that account only, while logged in.
package io.starteos.dappsdk.android.lib;

import android.app.Activity;

import io.starteos.dappsdk.android.entity.StarteosAuthenticateEntity;
import io.starteos.dappsdk.android.entity.StarteosLoginEntity;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StarteosSDKHelper {
    public static final int ERROR_NO_ACCOUNT = 1001;
    public static final int ERROR_WRONG_ACCOUNT = 1002;
    private static final StarteosSDKHelper instance = new StarteosSDKHelper();
    private String accountName;
    private String accountAddress;
    private boolean loggedIn;

    public static StarteosSDKHelper getInstance() {
        return instance;
    }

    public void setWalletAccount(String accountName, String accountAddress) {
        this.accountName = accountName;
        this.accountAddress = accountAddress;
        loggedIn = false;
    }

    public void execute(Activity activity, StarteosLoginEntity entity, StarteosSDKListener listener) {
        if (accountName == null) {
            listener.error(ERROR_NO_ACCOUNT, "the wallet has no account");
            return;
        }
        try {
            loggedIn = true;
            listener.success(new JSONObject().put("accountName", accountName).put("accountAddress", accountAddress));
        } catch (Exception e) {
            listener.error(ERROR_NO_ACCOUNT, e.toString());
        }
    }

    public void execute(Activity activity, StarteosAuthenticateEntity entity, StarteosSDKListener listener) {
        if (!loggedIn || !accountName.equals(entity.getAccountName())
                || !accountAddress.equals(entity.getAccountAddress())) {
            listener.error(ERROR_WRONG_ACCOUNT, "not logged in to this account");
            return;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((entity.getRandomString() + accountName + accountAddress).getBytes(StandardCharsets.UTF_8));
            StringBuilder signature = new StringBuilder();
            for (byte b : hash) {
                signature.append(String.format("%02x", b));
            }
            listener.success(new JSONObject().put("signature", signature.toString()));
        } catch (Exception e) {
            listener.error(ERROR_WRONG_ACCOUNT, e.toString());
        }
    }

    public void logout(Activity activity) {
        loggedIn = false;
    }
}
