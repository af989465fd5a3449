// Stand-in for the Huawei account and game service (not rebuilt): the game float window, shared by all clients.
package com.huawei.hms.jos.games;

public class BuoyClient {

    private static volatile boolean floatWindowShown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }

    /** Control: whether the float window shows. */
    public boolean isFloatWindowShown() {
        return floatWindowShown;
    }
}
