// Stand-in for the Huawei in-app payment service (not rebuilt): a request to buy a product at a given price.
package com.huawei.hms.iap.entity;

/**
 * Holds the fields of a price-based purchase request, all set through setters; in this stub only
 * the product id, product name, amount and developer payload can be read back, and price type,
 * channel, catalog, country and currency cannot.
 */
public class PurchaseIntentWithPriceReq {

    private String productId;
    private int priceType;
    private String productName;
    private String amount;
    private String sdkChannel;
    private String serviceCatalog;
    private String country;
    private String currency;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
