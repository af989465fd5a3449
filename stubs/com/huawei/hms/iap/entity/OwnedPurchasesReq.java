// Stand-in for the Huawei in-app payment service (not rebuilt): a query for owned purchases.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    private int priceType;

    /**
     * Stored but never read, so queries return every type.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
