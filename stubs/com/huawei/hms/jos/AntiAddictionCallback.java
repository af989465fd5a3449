// Stand-in for the Huawei account and game service (not rebuilt): told when play time runs out.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
