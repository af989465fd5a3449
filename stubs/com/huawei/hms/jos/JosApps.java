// Stand-in for the Huawei account and game service (not rebuilt): hands out the JOS apps and update clients.
package com.huawei.hms.jos;

import android.app.Activity;

public final class JosApps {

    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
