// Stand-in for the Huawei in-app payment service (not rebuilt): one order from an order query.
package com.huawei.hms.support.api.entity.pay;

public class PurchaseInfo {
}
