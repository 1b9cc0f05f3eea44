// Stand-in for the TikTok Business SDK's TTPurchaseInfo: a Google Play purchase and its SKU
// details, as JSON.
package com.tiktok.appevents;

import org.json.JSONObject;

public final class TTPurchaseInfo {

    private final JSONObject purchase;
    private final JSONObject skuDetails;

    public TTPurchaseInfo(JSONObject purchase, JSONObject skuDetails) {
        this.purchase = purchase;
        this.skuDetails = skuDetails;
    }

    @Override
    public String toString() {
        return "{purchase=" + purchase + ", skuDetails=" + skuDetails + "}";
    }
}
