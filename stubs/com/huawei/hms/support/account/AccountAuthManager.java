// Stand-in for the Huawei account and game service (not rebuilt): hands out the account sign-in service.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {

    private AccountAuthManager() {
    }

    /**
     * Both arguments are ignored here, and the service's sign-in intent carries only a fixed
     * action.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
