// Stand-in for the Huawei account and game service (not rebuilt): JOS init, which always succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {

    JosAppsClient() {
    }

    public Task<Void> init(AppParams appParams) {
        return Task.forResult(null);
    }
}
