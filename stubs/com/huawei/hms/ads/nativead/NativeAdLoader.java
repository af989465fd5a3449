// Stand-in for the Huawei ads SDK (not rebuilt): requests native ads for an ad unit id.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.openalliance.ad.inter.HiAd;

public class NativeAdLoader {
    private static final int ERROR_CODE = 3;

    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.adId = builder.adId;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * The adParam is ignored; the outcome comes on the main thread, onNativeAdLoaded then
     * onAdLoaded, or onAdFailed with code 3.
     */
    public void loadAd(AdParam adParam) {
        final boolean failing = HiAd.isAdUnitFailing(adId);
        final int creativeType = HiAd.getNativeCreativeType();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failing) {
                if (adListener != null) {
                    adListener.onAdFailed(ERROR_CODE);
                }
                return;
            }
            NativeAd ad = new NativeAd(adId, creativeType, adListener);
            if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Ignores the configuration.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
