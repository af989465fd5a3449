// Stand-in for the Huawei ads SDK (not rebuilt): callbacks while a splash ad is on screen.
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    /**
     * Never called by SplashView here.
     */
    public void onAdClick() {
    }
}
