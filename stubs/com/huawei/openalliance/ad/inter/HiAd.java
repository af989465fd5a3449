// Stand-in for the Huawei ads SDK (not rebuilt): global ad settings, plus controls for runs and tests.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class HiAd {
    private static final int DEFAULT_CREATIVE_TYPE = 3;
    private static final HiAd INSTANCE = new HiAd();
    private static final Set<String> failingAdUnits = new HashSet<>();
    private static int nativeCreativeType = DEFAULT_CREATIVE_TYPE;

    private boolean enableUserInfo;

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        enableUserInfo = enable;
    }

    public boolean isEnableUserInfo() {
        return enableUserInfo;
    }

    // Control: loads for this ad unit id fail with error code 3.
    public static synchronized void failAdUnit(String adId) {
        failingAdUnits.add(adId);
    }

    public static synchronized boolean isAdUnitFailing(String adId) {
        return failingAdUnits.contains(adId);
    }

    // Control: creative type of the native ads handed out.
    public static synchronized void setNativeCreativeType(int creativeType) {
        nativeCreativeType = creativeType;
    }

    public static synchronized int getNativeCreativeType() {
        return nativeCreativeType;
    }

    // Control: no failing ids, creative type 3, user info off.
    public static synchronized void reset() {
        failingAdUnits.clear();
        nativeCreativeType = DEFAULT_CREATIVE_TYPE;
        INSTANCE.enableUserInfo = false;
    }
}
