// Stand-in for the Huawei ads SDK (not rebuilt): callbacks while a reward ad is shown.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {

    public void onRewardAdOpened() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }
}
