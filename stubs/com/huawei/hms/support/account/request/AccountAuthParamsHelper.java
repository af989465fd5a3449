// Stand-in for the Huawei account and game service (not rebuilt): builds account sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns the object it was given, unchanged, whereas the HMS helper builds new params.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
