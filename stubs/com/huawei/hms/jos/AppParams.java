// Stand-in for the Huawei account and game service (not rebuilt): parameters for JOS init.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    /**
     * Both arguments are dropped, so onExit is never called.
     */
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {
    }
}
