// Stand-in for the Huawei account and game service (not rebuilt): JOS init, which succeeds unless a failure is set.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {

    private static volatile int initFailure;

    JosAppsClient() {
    }

    /** Control: init fails with this status code; 0 lets it succeed. */
    public static void failInit(int statusCode) {
        initFailure = statusCode;
    }

    /**
     * The appParams is ignored; only failInit's code decides the outcome.
     */
    public Task<Void> init(AppParams appParams) {
        if (initFailure != 0) {
            return Task.forException(new ApiException(new Status(initFailure)));
        }
        return Task.forResult(null);
    }
}
