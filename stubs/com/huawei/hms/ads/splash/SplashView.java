// Stand-in for the Huawei ads SDK (not rebuilt): view that loads and shows a splash ad.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.openalliance.ad.inter.HiAd;

public class SplashView extends RelativeLayout {
    private static final int ERROR_CODE = 3;
    private static final long AD_DURATION_MS = 3000;

    private SplashAdDisplayListener adDisplayListener;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        adDisplayListener = listener;
    }

    /**
     * Does nothing here.
     */
    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * Orientation and adParam are ignored; a loaded ad is dismissed after a fixed 3000 ms.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        final boolean failing = HiAd.isAdUnitFailing(adId);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (failing) {
                listener.onAdFailedToLoad(ERROR_CODE);
                return;
            }
            listener.onAdLoaded();
            setBackground(null);
            if (adDisplayListener != null) {
                adDisplayListener.onAdShowed();
            }
            handler.postDelayed(listener::onAdDismissed, AD_DURATION_MS);
        });
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
