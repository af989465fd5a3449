// Stand-in for the Huawei account and game service (not rebuilt): the player's real-name certification.
package com.huawei.hms.support.api.game;

import com.huawei.hms.support.api.client.Status;

public class PlayerCertificationInfo {

    private final Status status;
    private final int adult;

    public PlayerCertificationInfo(Status status, int adult) {
        this.status = status;
        this.adult = adult;
    }

    public Status getStatus() {
        return status;
    }

    public int hasAdault() {
        return adult;
    }
}
