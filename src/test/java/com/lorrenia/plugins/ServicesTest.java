/*
 * Robolectric tests of the third-party login, payment, analytics and wallet helpers as wired into
 * the game activity. A test starts the activity, drives a helper, answers any screen it started
 * for a result, and checks the messages that reach Unity's CommonSDK object, read back from the
 * log. The billing and wallet SDK classes are set up through addProduct, payNextFlow and
 * setWalletAccount to choose each outcome.
 */
package com.lorrenia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lorrenia.afhelper.AFHelper;
import com.lorrenia.facebookhelper.FBCall;
import com.lorrenia.googlehelper.GoogleCall;
import com.lorrenia.sdk.Starteos.StarteosHelper;
import com.lorrenia.tool.JsonTool;
import com.lorrenia.plugins.ui.GameActivity;

import io.starteos.dappsdk.android.lib.StarteosSDKHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    GameActivity activity;

    @Before
    public void start() {
        activity = Logs.start();
    }

    /** Answers the screen the activity last started for a result. */
    void answer(int resultCode, Intent data) {
        // getNextStartedActivityForResult takes the pending request off the shadow's queue, so
        // each call answers one login; idling then runs anything the result posted to the main
        // looper.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void appsFlyerStartsWithTheKeyAndLogsEventValues() {
        // Starting the activity is enough for the AppsFlyer launch to be logged.
        assertNotNull(Logs.last("AFHelper", "Launch sent successfully"));
        AFHelper.logEvent("purchase", "{\"args\":[{\"key\":\"price\",\"val\":\"9.9\"},{\"key\":\"price\",\"val\":\"1\"}]}");
        // The args list repeats the key price; the later value 1 replaces 9.9 in the logged map.
        assertEquals("{price=1}", Logs.last("AppsFlyer", "logEvent purchase "));
    }

    @Test
    public void facebookLoginLogoutCancelAndError() {
        FBCall fb = new FBCall();
        fb.Login();
        answer(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "tok").putExtra(LoginManager.EXTRA_USER_ID, "u1"));
        assertEquals("{\"token\":\"tok\",\"uid\":\"u1\"}", Logs.unity("CommonSDK._OnFBLoginResult"));
        fb.Logout();
        // A logout while logged in sends an empty string; after the log is cleared, a second
        // logout sends nothing.
        assertEquals("", Logs.unity("CommonSDK._OnFBLogoutResult"));
        ShadowLog.reset();
        fb.Logout();
        assertNull(Logs.unity("CommonSDK._OnFBLogoutResult"));

        fb.Login();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("FBLog->Cancel", Logs.unity("CommonSDK._OnFBLoginFail"));
        fb.Login();
        answer(Activity.RESULT_FIRST_USER, new Intent().putExtra(LoginManager.EXTRA_ERROR, "net down"));
        // The error extra comes through as the FacebookException text.
        assertEquals("com.facebook.FacebookException: net down", Logs.unity("CommonSDK._OnFBLoginFail"));
    }

    @Test
    public void googleSignInLogoutAndFailure() {
        GoogleCall google = new GoogleCall();
        google.Login();
        answer(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g1")
                .putExtra(GoogleSignIn.EXTRA_NAME, "Ann").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token-7"));
        assertEquals("{\"name\":\"Ann\",\"uid\":\"g1\",\"token\":\"id-token-7\"}", Logs.unity("CommonSDK._OnGoogleLoginResult"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The ID token may go to Unity but must not appear under any other log tag.
            if (!item.tag.equals("Unity")) assertFalse(item.msg, item.msg.contains("id-token-7"));
        }
        google.Logout();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("true", Logs.unity("CommonSDK._OnGoogleLogoutResult"));
        ShadowLog.reset();
        google.Logout();
        shadowOf(activity.getMainLooper()).idle();
        // As with Facebook, only the first logout reports; the second sends nothing.
        assertNull(Logs.unity("CommonSDK._OnGoogleLogoutResult"));

        google.Login();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("", Logs.unity("CommonSDK._OnGoogleLoginFail"));
        // A cancelled sign-in sends an empty failure message and logs the status code.
        assertNotNull(Logs.last("GoogleHelper Activity", "onActivityResult :12501: \nCode:12501"));
    }

    @Test
    public void googlePayUnpaidPaidQueryConsumeAndPrices() {
        GoogleCall google = new GoogleCall();
        BillingClient.addProduct(new SkuDetails("gem", 990000, 1990000, "USD"));
        google.Pay("gem", "order-1");
        // Without payNextFlow the purchase flow does not complete, so the result is code 1 with a
        // zero price.
        assertEquals("{\"code\":1,\"noTaxPrice\":0}", Logs.unity("CommonSDK._OnGooglePayRet"));

        BillingClient.payNextFlow();
        google.Pay("gem", "order-2");
        Map<?, ?> paid = JsonTool.toObj(Logs.unity("CommonSDK._OnGooglePayRet"), Map.class);
        assertEquals("gem", paid.get("sku"));
        assertEquals("order-2", paid.get("jgOrderId"));
        // Gson reads JSON numbers into a Map as doubles, hence 990000.0.
        assertEquals(990000.0, paid.get("noTaxPrice"));
        assertEquals("USD", paid.get("CurrencyCode"));
        String token = (String) paid.get("token");

        ShadowLog.reset();
        google.QueryPurchases();
        List<String> owned = Logs.sent("CommonSDK._OnGooglePayRet");
        // The new purchase is reported exactly once by the query before it is consumed.
        assertEquals(1, countToken(owned, token));
        google.Consume(token);
        google.Consume(token);
        // A second consume of the same token is expected to log response code 8.
        assertNotNull(Logs.last("GooglePay", "onConsumeResponse code:8"));
        ShadowLog.reset();
        google.QueryPurchases();
        // Once consumed, the token is no longer listed.
        assertEquals(0, countToken(Logs.sent("CommonSDK._OnGooglePayRet"), token));

        google.QueryAllSku("gem|none");
        assertEquals("{\"skuPrices\":[{\"sku\":\"gem\",\"curPrice\":990000,\"originPrice\":1990000}],\"currencyCode\":\"USD\"}",
                Logs.unity("CommonSDK._OnGetAllSkuInfo"));
        google.QueryAllSku("none");
        // With no known SKU the list is empty and the currency falls back to CNY.
        assertEquals("{\"skuPrices\":[],\"currencyCode\":\"CNY\"}", Logs.unity("CommonSDK._OnGetAllSkuInfo"));
    }

    static int countToken(List<String> messages, String token) {
        int n = 0;
        for (String m : messages) if (m.contains(token)) n++;
        return n;
    }

    @Test
    public void starteosLoginEncryptLogoutAndErrors() {
        StarteosHelper helper = StarteosHelper.getInstance();
        StarteosSDKHelper.getInstance().setWalletAccount(null, null);
        helper.Login();
        // Without a wallet account, login fails with code 1001 and empty data.
        assertEquals("{\"code\":1001,\"msg\":\"the wallet has no account\",\"data\":\"\"}", Logs.unity("CommonSDK._OnLogin"));

        StarteosSDKHelper.getInstance().setWalletAccount("alice", "addr-1");
        helper.Login();
        assertEquals("{\"code\":0,\"data\":{\"accountName\":\"alice\",\"accountAddress\":\"addr-1\"}}", Logs.unity("CommonSDK._OnLogin"));
        helper.Encrypt("alice", "addr-1", "nonce");
        assertEquals(0.0, JsonTool.toObj(Logs.unity("CommonSDK._OnEncrypt"), Map.class).get("code"));
        // Encrypting for the logged-in account returns code 0 and 64 characters of data.
        assertEquals(64, ((String) JsonTool.toObj(Logs.unity("CommonSDK._OnEncrypt"), Map.class).get("data")).length());
        helper.Encrypt("bob", "addr-2", "nonce");
        // A different account gives 1002, and after Logout so does the original one.
        assertEquals(1002.0, JsonTool.toObj(Logs.unity("CommonSDK._OnEncrypt"), Map.class).get("code"));
        helper.Logout();
        helper.Encrypt("alice", "addr-1", "nonce");
        assertEquals(1002.0, JsonTool.toObj(Logs.unity("CommonSDK._OnEncrypt"), Map.class).get("code"));
    }
}
