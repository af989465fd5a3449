// Stand-in for the Huawei ads SDK (not rebuilt): callbacks for a reward ad load.
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {

    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
