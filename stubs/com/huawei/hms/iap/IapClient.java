// Stand-in for the Huawei in-app payment service (not rebuilt): purchase calls, answered unpaid unless a test pays.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IapClient {

    private static final int ORDER_STATE_CANCEL = 60000;
    private static final int ORDER_NOT_OWNED = 60052;

    IapClient() {
    }

    /**
     * Always succeeds with code 0 here.
     */
    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.forResult(new IsEnvReadyResult(0));
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        synchronized (Iap.class) {
            Iap.pendingRequest = req;
            Iap.pendingPaid = false;
        }
        Intent payScreen = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId());
        return Task.forResult(new PurchaseIntentResult(new Status(0, payScreen)));
    }

    /**
     * The intent is ignored; the outcome depends only on the pending request and whether
     * payRequestedPurchase was called.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (Iap.class) {
            PurchaseIntentWithPriceReq req = Iap.pendingRequest;
            boolean paid = Iap.pendingPaid;
            Iap.pendingRequest = null;
            Iap.pendingPaid = false;
            if (req == null || !paid) {
                return new PurchaseResultInfo(ORDER_STATE_CANCEL, null);
            }
            String token = Iap.addOwnedPurchase(req.getProductId());
            return new PurchaseResultInfo(0, Iap.ownedPurchases.get(token));
        }
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> dataList;
        synchronized (Iap.class) {
            dataList = new ArrayList<>(Iap.ownedPurchases.values());
        }
        // Signatures are a fixed string and the price type is ignored.
        List<String> signatures = new ArrayList<>(Collections.nCopies(dataList.size(), "signature"));
        return Task.forResult(new OwnedPurchasesResult(dataList, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (Iap.class) {
            if (Iap.ownedPurchases.remove(req.getPurchaseToken()) == null) {
                return Task.forException(new IapApiException(new Status(ORDER_NOT_OWNED)));
            }
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult(0));
    }
}
