// Stand-in for the Huawei in-app payment service (not rebuilt): a request to consume an owned purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {

    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
