// Stand-in for the Huawei in-app payment service (not rebuilt): parsed purchase data.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {

    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        // The stand-in only lists purchased items, so a missing state means purchased (0).
        purchaseState = new JSONObject(json).optInt("purchaseState", 0);
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
