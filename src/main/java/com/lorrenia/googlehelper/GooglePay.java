/*
 * Wraps Google Play Billing for one-time in-app products through one shared static client that
 * InitPay creates. A purchase runs Pay, then QuerySkuDetails, then launchBillingFlow, which
 * remembers the chosen product; the result arrives in the purchases-updated listener built by
 * InitPay. Purchased items from that listener or from QueryPurchases are reported to Unity, which
 * then calls Consume with each token. QueryAllSku reports prices for a list of products, and every
 * answer arrives asynchronously.
 */
package com.lorrenia.googlehelper;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorrenia.plugins.GameApplication;
import com.lorrenia.plugins.UnityMsg;
import com.lorrenia.plugins.ui.GameActivity;
import com.lorrenia.tool.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class GooglePay {
    /**
     * Created by InitPay, which must run first, because every other method uses it without a null
     * check.
     */
    static BillingClient billingClient;
    /**
     * Details of the most recently launched product; consumePurchase copies its price and currency
     * only into results whose product id matches.
     */
    static SkuDetails skuDetail;
    static final String TAG = "GooglePay";

    public static void InitPay() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult,
                                           List<Purchase> purchases) {
                // On OK the purchases are reported one by one; any other code, including a user
                // cancel, sends a result carrying only that code, with token and sku left null.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    consumePurchase(purchases);
                } else {
                    GooglePayRet r = new GooglePayRet();
                    r.code = billingResult.getResponseCode();
                    Log.e(TAG, GetMsg("onPurchasesUpdated", billingResult));
                    UnityMsg.SendSDK("_OnGooglePayRet", JsonTool.toStr(r));
                }
            }
        };

        // Pending purchases are enabled, so updates can contain pending items, which
        // consumePurchase skips.
        billingClient =
                BillingClient.newBuilder(GameApplication.getInstance())
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build();

        // Both setup callbacks are empty; Pay checks readiness itself and reconnects when needed.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void Pay(String sku, String orderID) {
        // Reconnects on demand when not ready; the purchase continues only if setup returns OK.
        if (billingClient.isReady())
            QuerySkuDetails(sku, orderID);
        else
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.e(TAG, "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        QuerySkuDetails(sku, orderID);
                    } else
                        Log.e(TAG, GetMsg("onBillingSetupFinished:", billingResult));
                }
            });
    }

    /**
     * Sends one _OnGooglePayRet message per purchased item and skips pending ones; code keeps its
     * default of 0 in these messages.
     */
    private static void consumePurchase(List<Purchase> purchases) {
        Log.d(TAG, "consumePurchase Count:" + purchases.size());
        for (Purchase p : purchases) {
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            GooglePayRet ret = new GooglePayRet();
            ret.token = p.getPurchaseToken();
            // Only the first product id of a purchase is reported.
            ret.sku = p.getSkus().get(0);
            // Reads back the order id that launchBillingFlow stored in the profile identifier
            // field.
            ret.jgOrderId=p.getAccountIdentifiers().getObfuscatedProfileId();
            // Price and currency are filled only when the purchase matches the last launched
            // product. For example, launching product A and then restoring a purchase of B sends B
            // with price 0 and no currency.
            if(skuDetail!=null&&skuDetail.getSku().equals(ret.sku)) {
                ret.noTaxPrice = skuDetail.getPriceAmountMicros();
                ret.CurrencyCode = skuDetail.getPriceCurrencyCode();
            }
            UnityMsg.SendSDK("_OnGooglePayRet", JsonTool.toStr(ret));
        }
    }

    public static void QueryPurchases() {
        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // An OK response with items reports them like fresh purchases, so purchases not
                // yet consumed are delivered again.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    consumePurchase(list);
                } else
                    Log.e(TAG, GetMsg("onQueryPurchasesResponse", billingResult));

            }
        };
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
    }

    /**
     * Consumption never happens on its own after a purchase; only failures are logged, and Unity
     * gets no message back.
     */
    public static void Consume(String purchaseToken) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, GetMsg("onConsumeResponse", billingResult));
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    public static void QueryAllSku(String allSkus) {
        List<String> skuList = new ArrayList<>();
        // Product ids arrive as one string separated by '|'; for example "gem_10|gem_50" becomes
        // two ids. The pipe is escaped because split takes a regular expression.
        for (String sku : allSkus.split("\\|"))
            skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @Nullable List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            AllSkuInfo allSkuInfo = new AllSkuInfo();
                            // Prices are in micros as the library returns them: 1,990,000 means
                            // 1.99 in that currency.
                            for (SkuDetails d : skuDetailsList) {
                                allSkuInfo.skuPrices.add(new SkuPrice(d.getSku(), d.getPriceAmountMicros(), d.getOriginalPriceAmountMicros()));
                            }

                            // The first product's currency stands for all of them; an empty result
                            // reports CNY.
                            allSkuInfo.currencyCode = skuDetailsList.size() > 0 ? skuDetailsList.get(0).getPriceCurrencyCode() : "CNY";
                            UnityMsg.SendSDK("_OnGetAllSkuInfo", JsonTool.toStr(allSkuInfo));
                        } else
                            Log.e(TAG, GetMsg("QueryAllSku onSkuDetailsResponse", billingResult));
                    }
                });
    }

    /**
     * Looks up one product; the flow launches only when the response is OK and holds exactly one
     * entry, otherwise the request ends with a log line and no message to Unity.
     */
    private static void QuerySkuDetails(String sku, String orderID) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @Nullable List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList.size() == 1)
                            launchBillingFlow(skuDetailsList.get(0), orderID);
                        else
                            Log.e(TAG, GetMsg("onSkuDetailsResponse", billingResult));
                    }
                });
    }

    private static void launchBillingFlow(SkuDetails skuDetails, String orderID) {
        // Stored before launch so the later purchase result can be matched to this product's
        // price.
        skuDetail = skuDetails;
        Log.d(TAG, "launchBillingFlow:" + skuDetails.getOriginalJson());
        // The same order id goes into both the account and the profile identifier fields;
        // consumePurchase reads it back from the profile field as jgOrderId.
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(orderID)
                        .setObfuscatedProfileId(orderID)
                        .build();
        // Posted to the activity's UI thread; a launch that does not return OK is only logged, and
        // Unity gets no message.
        GameActivity.activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingResult billingResult = billingClient.launchBillingFlow(GameActivity.activity(), billingFlowParams);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    Log.e(TAG, GetMsg("launchBillingFlow", billingResult));
            }
        });
    }

    /**
     * Builds log text from a title, the response code and the debug message.
     */
    private static String GetMsg(String title, BillingResult billingResult) {
        return String.format("%s code:%d  Msg:%s",
                title, billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    /**
     * JSON payload for _OnGooglePayRet: failures fill only code; successes fill token, sku, order
     * id and, when matched, the price in micros and the currency.
     */
    public static class GooglePayRet {
        public int code;
        public String token;
        public String sku;
        public long noTaxPrice;
        public String jgOrderId;
        public String CurrencyCode;
    }

    /**
     * One product's current and original price in micros, as sent in _OnGetAllSkuInfo.
     */
    public static class SkuPrice {
        public String sku;
        public long curPrice, originPrice;

        public SkuPrice(String sku, long curPrice, long originPrice) {
            this.sku = sku;
            this.curPrice = curPrice;
            this.originPrice = originPrice;
        }
    }

    /**
     * JSON payload for _OnGetAllSkuInfo: one price entry per returned product and a single
     * currency code.
     */
    public static class AllSkuInfo {
        public List<SkuPrice> skuPrices = new ArrayList<>();
        public String currencyCode;
    }

}
