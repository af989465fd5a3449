// Stand-in for the Huawei in-app payment service (not rebuilt): an order query request.
package com.huawei.hms.support.api.entity.pay;

public class PurchaseInfoRequest {

    private String merchantId;
    private String appId;
    private String priceType;
    private long pageNo;
    private long ts;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
