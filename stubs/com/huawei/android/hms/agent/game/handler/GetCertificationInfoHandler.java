// Stand-in for the Huawei account and game service (not rebuilt): receives the certification query result.
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.game.PlayerCertificationInfo;

public interface GetCertificationInfoHandler {
    void onResult(int resultCode, PlayerCertificationInfo info);
}
