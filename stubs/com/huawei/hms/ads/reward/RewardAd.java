// Stand-in for the Huawei ads SDK (not rebuilt): loads and shows a reward video ad.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.openalliance.ad.inter.HiAd;

public class RewardAd {
    private static final int ERROR_CODE = 3;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * The adParam is ignored.
     */
    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        final boolean failing = HiAd.isAdUnitFailing(adId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failing) {
                listener.onRewardAdFailedToLoad(ERROR_CODE);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No video plays here: a loaded ad is opened, rewarded and closed in one main-thread step.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        final boolean wasLoaded = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!wasLoaded) {
                listener.onRewardAdFailedToShow(ERROR_CODE);
                return;
            }
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
