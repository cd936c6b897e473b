// Stand-in for Play Billing (billing service, not rebuilt): one product of the stand-in store.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final long originalPriceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * Play Billing builds SkuDetails from a JSON string, not from separate fields.
     */
    public SkuDetails(String sku, long priceAmountMicros, long originalPriceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.originalPriceAmountMicros = originalPriceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /**
     * These keys are the stub's own; Play's JSON uses productId and price_amount_micros.
     */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("sku", sku).put("price_micros", priceAmountMicros)
                    .put("original_price_micros", originalPriceAmountMicros)
                    .put("currency", priceCurrencyCode).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
