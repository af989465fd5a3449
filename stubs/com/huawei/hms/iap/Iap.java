// Stand-in for the Huawei in-app payment service (not rebuilt): hands out the client and holds the pending and owned purchases.
package com.huawei.hms.iap;

import android.app.Activity;

import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Iap {

    // All state is guarded by Iap.class.
    static PurchaseIntentWithPriceReq pendingRequest;
    static boolean pendingPaid;
    /** Owned purchase data (JSON) by purchase token. */
    static final Map<String, String> ownedPurchases = new LinkedHashMap<>();
    private static int purchaseCount;

    private Iap() {
    }

    /**
     * The activity is ignored; all clients share the static state of this class.
     */
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    /** Control: the person pays for the pending purchase request. */
    public static synchronized void payRequestedPurchase() {
        if (pendingRequest == null) {
            throw new IllegalStateException("no pending purchase request");
        }
        pendingPaid = true;
    }

    /** Control: adds an owned, not yet consumed purchase and returns its token. */
    public static synchronized String addOwnedPurchase(String productId) {
        purchaseCount++;
        String token = "token-" + purchaseCount;
        try {
            ownedPurchases.put(token, new JSONObject()
                    .put("purchaseToken", token)
                    .put("orderId", "order-" + purchaseCount)
                    .put("productId", productId)
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }

    /** Control: clears the pending, paid and owned state. */
    public static synchronized void reset() {
        pendingRequest = null;
        pendingPaid = false;
        ownedPurchases.clear();
        purchaseCount = 0;
    }
}
