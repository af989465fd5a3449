// Stand-in for the Huawei in-app payment service (not rebuilt): whether payment can be used.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {

    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
