// Stand-in for the Huawei ads SDK (not rebuilt): callbacks for a native ad load and clicks.
package com.huawei.hms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClicked() {
    }
}
