// Stand-in for the Huawei in-app payment service (not rebuilt): error carrying a payment status.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {

    private static final long serialVersionUID = 1L;

    public IapApiException(Status status) {
        super(status);
    }
}
