// Stand-in for the Huawei update SDK (not rebuilt): the update check, which always finds no update.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    AppUpdateClient() {
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        // No "updatesdk_update_info" extra means no update is available.
        callback.onUpdateInfo(new Intent());
    }

    /**
     * Shows nothing here; the SDK displays an update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
