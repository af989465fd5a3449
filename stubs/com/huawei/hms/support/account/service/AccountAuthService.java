// Stand-in for the Huawei account and game service (not rebuilt): gives the sign-in screen to start.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public interface AccountAuthService {
    Intent getSignInIntent();
}
